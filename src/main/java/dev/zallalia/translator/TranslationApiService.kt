package dev.zallalia.translator

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import uniffi.bindings.CatalogHandle
import uniffi.bindings.HttpServerException
import uniffi.bindings.HttpServerHandle
import uniffi.bindings.HttpSessionSource
import uniffi.bindings.startHttpServer
import uniffi.translator.HttpServerConfig

/**
 * The local HTTP translation server, run in the foreground while it listens. START_TRANSLATION_API
 * (extras port and bind_mode) starts it, or starts it anew on another port; STOP_TRANSLATION_API
 * stops it and the service.
 */
class TranslationApiService : Service() {
  private var server: HttpServerHandle? = null

  // The native server asks for the catalog at each request, so it follows installs and deletes.
  private val sessions =
    object : HttpSessionSource {
      override fun catalog(): CatalogHandle = (application as TranslatorApplication).catalogRepository.catalog.value.handle
    }

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    when (intent?.action) {
      // bind_mode must be present and be one of HttpServerBindMode's names, or this throws. A
      // missing port reads as 0.
      ACTION_START -> start(intent.getIntExtra("port", 0), HttpServerBindMode.valueOf(intent.getStringExtra("bind_mode")!!))
      ACTION_STOP -> stop()
    }
    // If the system kills the service, it is not restarted; the server runs only when asked to.
    return START_NOT_STICKY
  }

  private fun start(port: Int, bindMode: HttpServerBindMode) {
    // LOCALHOST listens on loopback only; every other mode listens on all interfaces.
    val address = if (bindMode == HttpServerBindMode.LOCALHOST) "127.0.0.1" else "0.0.0.0"
    // A foreground start must call startForeground promptly, also when the server then fails.
    startForeground(NOTIFICATION_ID, notification(getString(R.string.http_server_running, address, port)))
    // A running server is stopped first, so an old and a new server never run side by side.
    stopServer()
    try {
      server = startHttpServer(HttpServerConfig(address, port.toUInt()), sessions)
    } catch (e: HttpServerException.Start) {
      // E.g. the port is taken: the user is told why, and the service ends.
      Toast.makeText(this, getString(R.string.http_server_failed, e.reason), Toast.LENGTH_LONG).show()
      stop()
    }
  }

  private fun stop() {
    stopServer()
    stopForeground(STOP_FOREGROUND_REMOVE)
    stopSelf()
  }

  override fun onDestroy() {
    stopServer()
    super.onDestroy()
  }

  // Closes the socket, ends the server's thread and frees its handle.
  private fun stopServer() {
    server?.use { it.stop() }
    server = null
  }

  private fun notification(text: String): Notification {
    val name = getString(R.string.http_server_channel)
    // Creating a channel that already exists is allowed, so this runs each time a notification is
    // built.
    getSystemService(NotificationManager::class.java)!!
      .createNotificationChannel(NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW))
    return NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_translate_button)
      .setContentTitle(name)
      .setContentText(text)
      .setPriority(NotificationCompat.PRIORITY_LOW)
      .setOngoing(true)
      .build()
  }

  private companion object {
    const val ACTION_START = "dev.zallalia.translator.action.START_TRANSLATION_API"
    const val ACTION_STOP = "dev.zallalia.translator.action.STOP_TRANSLATION_API"
    const val CHANNEL_ID = "translation_api"
    const val NOTIFICATION_ID = 1003
  }
}
