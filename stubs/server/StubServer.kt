/*
 * Stand-in for the backend (a plain HTTP server on this machine, JDK's com.sun.net.httpserver).
 * It answers every request path from a JSON file in the data folder given at its start
 * (`/a/b` -> `<data>/a/b.json`, 404 when there is none) and keeps the bodies posted to each path
 * for the caller to read. It holds no logic of the app.
 */
package server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StubServer(private val data: File, port: Int = 0) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val posted = ConcurrentHashMap<String, MutableList<String>>()

    /** The base URL, `http://127.0.0.1:<port>/`. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimEnd('/')
            val body = exchange.requestBody.readBytes().decodeToString()
            if (exchange.requestMethod != "GET") {
                posted.getOrPut(path) { CopyOnWriteArrayList() }.add(body)
            }
            val file = File(data, "$path.json")
            val answer = if (file.isFile) file.readBytes() else ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (file.isFile) 200 else 404, if (answer.isEmpty()) -1 else answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
    }

    fun start(): StubServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** The bodies posted (or put, or deleted) to [path], oldest first. */
    fun posted(path: String): List<String> = posted[path.trimEnd('/')].orEmpty()

    companion object {
        /** `StubServer <data folder> [port]`: serves until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 0).start()
            println("serving ${args[0]} at ${server.url}")
        }
    }
}
