package dev.zallalia.translator

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The foreground service that runs downloads. */
class DownloadService : Service() {
  override fun onBind(intent: Intent?): IBinder? = null
}
