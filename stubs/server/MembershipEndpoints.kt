package stubserver

import com.google.gson.JsonObject

/** The signed-in client's club card details by id, and cancelling a card's recurrence. */
fun registerMembership(s: StubServer) {
    fun detail(c: StubServer.Call): JsonObject =
        s.data["membership_details"].asJsonObject[c.client()]?.asJsonObject?.get(c.groups[0])?.asJsonObject ?: c.fail(404)

    s.route("GET", "client/memberships/([^/]+)") { detail(it) }
    s.route("POST", "client/memberships/([^/]+)/cancel_recurrent") { c ->
        detail(c).also { if (it["isRecurrent"]?.asBoolean != true) c.fail(409); it.addProperty("isRecurrent", false) }
    }
}
