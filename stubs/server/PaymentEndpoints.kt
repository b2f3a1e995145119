/*
 * Stand-in for the club server's payment endpoint: builds the payment form (HTML, with the base URL its
 * relative action needs) from the request, or a link for sellers that pay through a hosted page, and
 * remembers each order.
 */
package stubserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun registerPayment(s: StubServer) {
    s.route("POST", "payment/form") { ex ->
        val p = ex.bodyJson()
        val pay = s.data["payment"].asJsonObject
        val orders = pay["orders"].asJsonArray
        val id = "order${orders.size() + 1}"
        val serviceId = p["service_id"].asString.ifEmpty { p["payment_deposit_id"].asString }
        orders.add(JsonObject().apply {
            addProperty("id", id)
            addProperty("client", ex.clientId)
            add("params", p)
        })
        val link = pay["link_sellers"].asJsonObject[p["seller_id"].asString]?.asString
        if (link != null) mapOf("link" to link + id)
        else mapOf(
            "baseUrl" to pay["form_base_url"].asString,
            "form" to "<html><body><h3>${nameOf(s.data, serviceId) ?: serviceId}</h3>" +
                "<p>К оплате: ${"%.2f".format(p["amount"].asFloat)} ₽</p><form method=\"post\" action=\"pay\">" +
                "<input type=\"hidden\" name=\"order_id\" value=\"$id\"><button>Оплатить</button></form></body></html>"
        )
    }
}

/** The name of the first seed entry with this id (a service, a deposit, ...). */
private fun nameOf(e: JsonElement, id: String): String? = when {
    e.isJsonArray -> e.asJsonArray.firstNotNullOfOrNull { nameOf(it, id) }
    !e.isJsonObject -> null
    e.asJsonObject["id"]?.takeIf { it.isJsonPrimitive }?.asString == id -> e.asJsonObject["name"]?.asString
    else -> e.asJsonObject.entrySet().firstNotNullOfOrNull { nameOf(it.value, id) }
}
