// Stand-in for the app's server, which can't be had here: it keeps the Sferum link state and the
// pages of updates in memory, and answers the app's requests on this machine.
package server

import com.sun.net.httpserver.HttpServer
import com.tornetra.data.api.gson
import com.tornetra.data.model.vkSync.VKSyncInfoNwModel
import com.tornetra.data.model.vkSync.VKSyncInfoPhoneNWModel
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlin.random.Random

class StandInServer(
    port: Int,
    private val phones: List<VKSyncInfoPhoneNWModel>,
    private val canProvideData: Boolean,
    private val updates: Map<String, List<String>> = emptyMap()
) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private var hasAccount = false

    /** The code sent last, until it is checked right. */
    var pendingCode: String? = null
        private set

    init {
        answer("/vk_sync/info") { mapOf("data" to VKSyncInfoNwModel(true, hasAccount, phones, canProvideData)) }
        answer("/vk_sync/send_otp") { query ->
            val phone = phones.firstOrNull { it.value == query["value"] }?.label ?: query["phone"].orEmpty()
            if (phone.isBlank()) {
                mapOf("data" to false, "error" to "No phone number to send the code to")
            } else {
                pendingCode = "%04d".format(Random.nextInt(10000))
                println("Code for $phone: $pendingCode")
                mapOf("data" to true)
            }
        }
        answer("/vk_sync/validate_otp") { query ->
            val isRight = pendingCode != null && query["code"] == pendingCode
            if (isRight) {
                hasAccount = true
                pendingCode = null
            }
            mapOf("data" to isRight)
        }
        answer("/vk_sync/unlink") {
            hasAccount = false
            mapOf("data" to true)
        }
        answer("/updates") { query ->
            val limit = query.getValue("limit").toInt()
            updates[query["id"]].orEmpty().drop(query.getValue("page").toInt() * limit).take(limit)
        }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun answer(path: String, handle: (Map<String, String>) -> Any) = http.createContext(path) { exchange ->
        val query = exchange.requestURI.rawQuery?.split("&")?.associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }.orEmpty()
        val body = synchronized(this) { gson.toJson(handle(query)) }.toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
