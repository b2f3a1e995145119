package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.LocalDate

/** A card's frost days; freezing a range turns its days into frost days and spends the balance, defrost returns one. */
fun registerFreeze(s: StubServer) {
    fun card(call: StubServer.Call): JsonObject {
        call.client()
        return s.data["freeze"].asJsonObject[call.groups[0]]?.asJsonObject ?: call.fail(404)
    }
    fun days(card: JsonObject): JsonArray = card["frostDays"].asJsonArray
    fun spend(card: JsonObject, by: Int) = card.addProperty("freezeBalance", card["freezeBalance"].asInt - by)

    s.route("GET", "memberships/([^/]+)/frost_days") { card(it) }
    s.route("POST", "memberships/([^/]+)/freeze") { call ->
        val card = card(call)
        val start = LocalDate.parse(call.form("start") ?: call.fail(400))
        val range = generateSequence(start) { it.plusDays(1) }
            .takeWhile { it <= LocalDate.parse(call.form("end") ?: call.fail(400)) }.map { JsonPrimitive(it.toString()) }.toList()
        if (range.isEmpty() || range.size > card["freezeBalance"].asInt || range.any { it in days(card) }) call.fail(409)
        range.forEach(days(card)::add)
        spend(card, range.size)
        card
    }
    s.route("POST", "memberships/([^/]+)/defrost") { call ->
        val card = card(call)
        if (!days(card).remove(JsonPrimitive(call.form("date")))) call.fail(404)
        spend(card, -1)
        card
    }
}
