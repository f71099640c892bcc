/*
 * Settings changes make the app start TranslationApiService with an intent. Each test takes that
 * recorded intent, runs the service itself through a ServiceController and then reaches it over
 * loopback HTTP or raw sockets. A later start with the server switched off stops the running
 * instance, and a port already bound ends in a toast and a self-stop.
 */
package dev.zallalia.translator

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast

// The local HTTP server: settings start and stop TranslationApiService, which serves translations.
@RunWith(RobolectricTestRunner::class)
class HttpServerTest {
  private val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()
  private var service: ServiceController<TranslationApiService>? = null

  @After fun stop() {
    service?.destroy()
  }

  /**
   * Reads the current settings, applies change and writes the result back.
   */
  private fun update(change: (AppSettings) -> AppSettings) = app.settingsManager.updateSettings(change(app.settingsManager.settings.value))

  /**
   * Port 0 lets the system choose a free loopback port; the socket closes at once so the server
   * can bind the same number.
   */
  private fun freePort() = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }

  // The intent the app last started the service with; Robolectric only records it.
  private fun startedService(): Intent {
    var intent: Intent? = null
    // Each call consumes one recorded start, so a second call waits for the next one.
    waitFor { shadowOf(app).nextStartedService?.also { intent = it } != null }
    return intent!!
  }

  private fun runService(intent: Intent) =
    Robolectric.buildService(TranslationApiService::class.java, intent).create().startCommand(0, 1).also { service = it }

  private fun post(port: Int, body: String): String {
    val connection = URL("http://127.0.0.1:$port/translate").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { it.write(body.toByteArray()) }
    return connection.inputStream.bufferedReader().readText()
  }

  @Test fun serverTurnedOnTranslatesAPostAndTurnedOffRefusesConnections() {
    installWordLists(app, "en-de")
    val port = freePort()
    // Idling the main looper first lets the settings collectors start, so the update below counts
    // as a change.
    shadowOf(Looper.getMainLooper()).idle()
    update { it.copy(httpServerEnabled = true, httpServerPort = port) }
    val running = runService(startedService())
    assertEquals("""{"translatedText":"hallo Welt"}""", post(port, """{"from": "en", "to": "de", "text": "hello world"}"""))
    update { it.copy(httpServerEnabled = false) }
    // Switching the server off records another start, which goes to the running instance with
    // start id 2.
    running.get().onStartCommand(startedService(), 0, 2)
    assertTrue(shadowOf(running.get()).isStoppedBySelf)
    assertThrows(ConnectException::class.java) { Socket("127.0.0.1", port).close() }
  }

  @Test fun onlyChangesAfterStartActOnTheServer() {
    // Enabled before the collectors start: the startup value is left alone.
    update { it.copy(httpServerEnabled = true) }
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(shadowOf(app).nextStartedService)
    update { it.copy(httpServerPort = 9191) }
    // The port is carried in the start intent's "port" extra; 0 is the fallback when it is absent.
    assertEquals(9191, startedService().getIntExtra("port", 0))
  }

  @Test fun aTakenPortIsReportedAndTheServiceStops() {
    // The bound socket stays open for the whole test, so the server's bind on its port fails.
    ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { taken ->
      shadowOf(Looper.getMainLooper()).idle()
      update { it.copy(httpServerEnabled = true, httpServerPort = taken.localPort) }
      val running = runService(startedService())
      assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The translation server could not start: cannot listen on 127.0.0.1"))
      assertTrue(shadowOf(running.get()).isStoppedBySelf)
    }
  }
}
