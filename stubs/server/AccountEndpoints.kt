package stubserver

import com.google.gson.JsonObject

/**
 * The client's profile and quote, and the exit. The app clears its cookies before it exits, so the
 * exit names the device: push_devices maps a device id to the session it signed in with.
 */
fun registerAccount(s: StubServer) {
    s.route("GET", "client/profile") { s.data["profiles"].asJsonObject[it.client()] }
    s.route("GET", "client/quote") {
        JsonObject().apply { add("quote", s.data["quotes"].asJsonObject[it.client()]) }
    }
    s.route("POST", "client/exit") {
        val device = s.data["push_devices"].asJsonObject.remove(it.form("device_id") ?: "")
        (it.session ?: device?.asString)?.let { k -> s.data["sessions"].asJsonObject.remove(k) }
        Unit
    }
}
