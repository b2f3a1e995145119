/*
 * Stand-in for the club's server, which can't be had here: a JDK HTTP server on 127.0.0.1 whose data
 * lives in memory, loaded from seed.json beside this file. Each *Endpoints.kt file registers the
 * endpoints that one part of the app calls, doing the real work on that data.
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer {
    val gson = Gson()
    val data: JsonObject = javaClass.classLoader.getResourceAsStream("seed.json")!!.reader(Charsets.UTF_8)
        .use { JsonParser.parseReader(it).asJsonObject }
    private val routes = mutableListOf<Triple<String, Regex, (Call) -> Any?>>()
    private lateinit var http: HttpServer
    val url get() = "http://127.0.0.1:${http.address.port}/"

    class Fail(val code: Int) : Exception()

    /** One request: its path groups, query, body and the client of its session cookie. */
    inner class Call(private val exchange: HttpExchange, val groups: List<String>, val body: String) {
        val session: String? = exchange.requestHeaders.getFirst("Cookie")?.split(";")
            ?.map { it.trim().split("=", limit = 2) }?.firstOrNull { it[0] == "session" }?.getOrNull(1)
        val clientId: String? = session?.let { data["sessions"].asJsonObject[it]?.asString }

        fun query(name: String) = params(exchange.requestURI.rawQuery)[name]
        fun form(name: String) = params(body)[name]
        fun <T> body(cls: Class<T>): T = gson.fromJson(body, cls)
        fun bodyJson(): JsonObject = JsonParser.parseString(body).asJsonObject
        fun client(): String = clientId ?: fail(401)
        fun fail(code: Int): Nothing = throw Fail(code)
    }

    init {
        registerAccount(this)
        registerMembership(this)
        registerFreeze(this)
        registerCoach(this)
        registerPayment(this)
        registerClients(this)
    }

    fun route(method: String, path: String, handler: (Call) -> Any?) {
        routes.add(Triple(method, Regex(path), handler))
    }

    fun start(): Int {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { handle(it) }
        http.start()
        return http.address.port
    }

    fun stop() = http.stop(0)

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = exchange.requestURI.path.trimStart('/')
        val route = routes.firstOrNull { it.first == exchange.requestMethod && it.second.matches(path) }
        var code = 200
        var out = "{}"
        if (route == null) code = 404 else try {
            val groups = route.second.matchEntire(path)!!.groupValues.drop(1)
            route.third(Call(exchange, groups, body))?.takeIf { it != Unit }?.let { out = gson.toJson(it) }
        } catch (fail: Fail) {
            code = fail.code
        }
        val bytes = out.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { "=" in it }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
}
