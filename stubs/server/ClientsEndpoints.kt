package stubserver

import com.google.gson.JsonObject

/** Group lessons: the recorded clients of a lesson on its date; apply and cancel for the signed-in client. */
fun registerClients(s: StubServer) {
    fun lesson(id: String) = s.data["group_lessons"].asJsonObject[id]?.asJsonObject ?: throw StubServer.Fail(404)
    fun clients(id: String) = lesson(id)["clients"].asJsonArray
    fun answer(message: String) = JsonObject().apply { addProperty("message", message) }
    s.route("GET", "lessons/([^/]+)/clients") {
        val lesson = lesson(it.groups[0])
        if (lesson["date"].asString != it.query("date")) it.fail(404)
        lesson["clients"]
    }
    s.route("POST", "lessons/([^/]+)/apply") { call ->
        val id = call.client()
        val list = clients(call.groups[0])
        when {
            list.any { it.asJsonObject["id"].asString == id } -> answer("Client already recorded")
            list.size() >= lesson(call.groups[0])["capacity"].asInt -> answer("No free places")
            else -> {
                val c = s.data["clients"].asJsonObject[id].asJsonObject
                list.add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("name", "${c["name"].asString} ${c["lastName"].asString}")
                    addProperty("photo", c["imageURL"].asString)
                })
                answer("Success")
            }
        }
    }
    s.route("POST", "lessons/([^/]+)/cancel") { call ->
        val id = call.client()
        val list = clients(call.groups[0])
        val record = list.firstOrNull { it.asJsonObject["id"].asString == id }
        if (record == null) answer("Client is not recorded") else answer("Success").also { list.remove(record) }
    }
}
