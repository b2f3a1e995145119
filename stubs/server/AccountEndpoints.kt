package stubserver

import com.google.gson.JsonObject

/** The client's profile and quote, and the exit that drops the session. */
fun registerAccount(s: StubServer) {
    s.route("GET", "client/profile") { s.data["profiles"].asJsonObject[it.client()] }
    s.route("GET", "client/quote") {
        JsonObject().apply { add("quote", s.data["quotes"].asJsonObject[it.client()]) }
    }
    s.route("POST", "client/exit") {
        it.client()
        s.data["sessions"].asJsonObject.remove(it.session)
        s.data["push_devices"].asJsonArray.remove(com.google.gson.JsonPrimitive(it.form("device_id")))
        Unit
    }
}
