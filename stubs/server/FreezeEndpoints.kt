package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.LocalDate

/** A card's frost days; freezing a range turns its days into frost days and spends the card's balance, defrost returns one. */
fun registerFreeze(s: StubServer) {
    class Card(val detail: JsonObject, val days: JsonArray) {
        var balance: Int
            get() = detail["freezeBalance"].asInt
            set(v) = detail.addProperty("freezeBalance", v)
        fun answer() = mapOf("frostDays" to days, "freezeBalance" to balance)
    }
    fun card(c: StubServer.Call): Card {
        val detail = s.data["membership_details"]?.asJsonObject?.get(c.client())?.asJsonObject?.get(c.groups[0]) ?: c.fail(404)
        val all = s.data["frost_days"].asJsonObject
        if (!all.has(c.groups[0])) all.add(c.groups[0], JsonArray())
        return Card(detail.asJsonObject, all[c.groups[0]].asJsonArray)
    }

    s.route("GET", "memberships/([^/]+)/frost_days") { card(it).answer() }
    s.route("POST", "memberships/([^/]+)/freeze") { c ->
        val card = card(c)
        val end = LocalDate.parse(c.form("end") ?: c.fail(400))
        val range = generateSequence(LocalDate.parse(c.form("start") ?: c.fail(400))) { it.plusDays(1) }
            .takeWhile { it <= end }.map { JsonPrimitive(it.toString()) }.toList()
        if (range.isEmpty() || range.size > card.balance || range.any { it in card.days }) c.fail(409)
        range.forEach { card.days.add(it) }
        card.balance -= range.size
        card.answer()
    }
    s.route("POST", "memberships/([^/]+)/defrost") { c ->
        val card = card(c)
        if (!card.days.remove(JsonPrimitive(c.form("date")))) c.fail(404)
        card.balance += 1
        card.answer()
    }
}
