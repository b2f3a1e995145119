package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale

/** Trainers: a trainer with the average of the clients' ratings, rating, the client's multi-account state, services. */
fun registerCoach(s: StubServer) {
    fun obj(key: String) = s.data[key].asJsonObject
    fun rating(trainerId: String): String {
        val stars = obj("trainer_ratings").getAsJsonObject(trainerId)?.entrySet()?.map { it.value.asDouble }.orEmpty()
        return if (stars.isEmpty()) "" else String.format(Locale.US, "%.1f", stars.average())
    }
    fun trainer(call: StubServer.Call): JsonObject = obj("trainers").getAsJsonObject(call.groups[0]) ?: call.fail(404)

    s.route("GET", "trainers/(\\w+)") { call ->
        trainer(call).deepCopy().apply { addProperty("rating", rating(call.groups[0])) }
    }
    s.route("POST", "trainers/(\\w+)/rating") { call ->
        val id = trainer(call).get("coachId").asString
        val stars = call.form("rating")?.toIntOrNull()?.takeIf { it in 1..5 } ?: call.fail(400)
        val ratings = obj("trainer_ratings")
        if (!ratings.has(id)) ratings.add(id, JsonObject())
        ratings.getAsJsonObject(id).addProperty(call.client(), stars)
        JsonObject().apply { addProperty("rating", rating(id)) }
    }
    s.route("GET", "client/multi_account") { call ->
        val linked = call.clientId?.let { obj("linked_accounts").getAsJsonArray(it) }
        JsonObject().apply { addProperty("multiAccount", linked != null && linked.size() > 0) }
    }
    s.route("GET", "trainers/(\\w+)/client_services") { call ->
        val bought = call.clientId?.let { obj("purchased_trainer_services").getAsJsonArray(it) } ?: JsonArray()
        bought.filter { it.asJsonObject["trainerId"].asString == call.groups[0] }
    }
    s.route("GET", "trainers/(\\w+)/services") { call ->
        trainer(call)
        obj("trainer_services").getAsJsonArray(call.groups[0]) ?: JsonArray()
    }
}
