/*
 * Stands in for the ticket backend, which can't be had here: a small HTTP server on loopback that
 * does the real work on the users and tickets in data.json beside it. Logins issue tokens that
 * last for this run; search and verify need one of them, and a verify lasts for this run too.
 */
package ticketserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class TicketServer(port: Int) {
    private val data = javaClass.getResourceAsStream("data.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
    private val users = data.getAsJsonArray("users").map { it.asJsonObject }
    private val tickets = data.getAsJsonArray("tickets").map { it.asJsonObject }
    /** token -> the user it was issued to */
    private val sessions = ConcurrentHashMap<String, JsonObject>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val port: Int get() = server.address.port

    init {
        server.createContext("/login") { reply(it, login(body(it))) }
        server.createContext("/searchtickets") { exchange -> reply(exchange, session(exchange)?.let { search(body(exchange)) } ?: expired(true)) }
        server.createContext("/verifyticket") { exchange -> reply(exchange, session(exchange)?.let { verify(body(exchange), it) } ?: expired(false)) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun login(request: JsonObject): JsonObject {
        val user = users.find { it["username"] == request["username"] && it["password"] == request["password"] }
            ?: return status(false, "Invalid username or password").apply {
                add("permission", JsonObject().apply { users[0]["permission"].asJsonObject.keySet().forEach { addProperty(it, false) } })
                addProperty("rolename", "")
                addProperty("token", "")
                addProperty("userid", 0)
                addProperty("counterid", 0)
            }
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        return status(true, "Login successful").apply {
            listOf("permission", "rolename", "userid", "counterid").forEach { add(it, user[it]) }
            addProperty("token", token)
        }
    }

    private fun search(request: JsonObject): JsonObject {
        val found = synchronized(tickets) { tickets.filter { it["ticketuniquenumber"] == request["ticketuniquenumber"] }.map { it.deepCopy() } }
        return status(found.isNotEmpty(), if (found.isEmpty()) "No ticket found" else "")
            .apply { add("data", JsonArray().apply { found.forEach(::add) }) }
    }

    private fun verify(request: JsonObject, user: JsonObject): JsonObject = synchronized(tickets) {
        val ticket = tickets.find { it["ticketuniquenumber"] == request["ticketuniquenumber"] }
            ?: return status(false, "No ticket found")
        if (ticket["isticketverify"].asBoolean) return status(false, "Ticket already entered")
        ticket.addProperty("isticketverify", true)
        ticket.addProperty("ticketverifydate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(Date()))
        ticket.add("ticketverifycounteruserid", user["userid"])
        ticket.add("counterremarkusername", user["username"])
        status(true, "Ticket verified. Entry allowed.")
    }

    /** The token header must be one this run issued, to the user named in the userid header. */
    private fun session(exchange: HttpExchange): JsonObject? {
        val user = sessions[exchange.requestHeaders.getFirst("token") ?: return null] ?: return null
        return user.takeIf { it["userid"].asString == exchange.requestHeaders.getFirst("userid") }
    }

    private fun expired(withData: Boolean) = status(false, "Session expired. Please log in again.")
        .apply { if (withData) add("data", JsonArray()) }

    private fun status(ok: Boolean, message: String) = JsonObject().apply {
        addProperty("isresponse", ok)
        addProperty("responsestatus", if (ok) "SUCCESS" else "FAILED")
        addProperty("errorcode", if (ok) "" else "E1")
        addProperty("suberrorcode", 0)
        addProperty("errormsg", message)
    }

    private fun body(exchange: HttpExchange) = exchange.requestBody.reader().use { JsonParser.parseReader(it).asJsonObject }

    private fun reply(exchange: HttpExchange, reply: JsonObject) {
        val bytes = Gson().toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

fun main() {
    val server = TicketServer(System.getProperty("port", "8080").toInt())
    println("Ticket server stand-in on http://127.0.0.1:${server.port}/")
}
