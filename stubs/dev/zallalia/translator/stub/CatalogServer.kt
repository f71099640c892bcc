/*
 * CatalogServer.kt: the catalog server stand-in, written for this project; the app's real catalog
 * is served from the internet. A loopback HTTP server (the JDK's com.sun.net.httpserver) that
 * serves the stand-in catalog folder, stubs/catalog (index_v7.json and the pack files it lists,
 * stubs/catalog/FORMAT.md), so tests and StartApp download from it: they put indexUrl into
 * AppSettings.catalogIndexUrl. Nothing here contacts another host.
 */
package dev.zallalia.translator.stub

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Serves the files of folder on a free port of the loopback address: GET /<name> answers with the
 * file's bytes, anything else with 404. requests lists the paths asked for, in order; delayMillis
 * holds each answer back that long, so a download can be caught in flight.
 */
class CatalogServer(
  private val folder: File = File("stubs/catalog"),
) : AutoCloseable {
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
  private val executor: ExecutorService = Executors.newCachedThreadPool()
  val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

  @Volatile var delayMillis = 0L

  init {
    server.createContext("/") { exchange ->
      exchange.use {
        val path = it.requestURI.path
        requests += path
        Thread.sleep(delayMillis)
        val file = File(folder, path.removePrefix("/"))
        if (it.requestMethod == "GET" && path.count { c -> c == '/' } == 1 && file.isFile) {
          it.sendResponseHeaders(200, file.length())
          it.responseBody.use { body -> file.inputStream().use { input -> input.copyTo(body) } }
        } else {
          it.sendResponseHeaders(404, -1)
        }
      }
    }
    server.executor = executor
    server.start()
  }

  /** The folder's URL, with a trailing slash. */
  val baseUrl: String = "http://${server.address.hostString}:${server.address.port}/"

  /** The catalog index's URL, for AppSettings.catalogIndexUrl. */
  val indexUrl: String get() = baseUrl + "index_v7.json"

  override fun close() {
    server.stop(0)
    executor.shutdownNow()
  }
}
