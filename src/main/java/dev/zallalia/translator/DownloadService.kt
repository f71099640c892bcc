package dev.zallalia.translator

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import dev.zallalia.translator.ui.screens.PaddleUpgrade
import dev.zallalia.translator.ui.screens.TranslationUpgrade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The foreground service that keeps the app running while downloads run: the app starts it when
 * the download engine has work, it shows the downloads' progress in a notification and stops once
 * none is queued or running. The starters hand the screens' requests to the engine
 * (DownloadManager); the screens bind to the service for its events.
 */
class DownloadService : Service() {
  inner class LocalBinder : Binder() {
    val service: DownloadService get() = this@DownloadService
  }

  private val downloadManager get() = (application as TranslatorApplication).downloadManager
  private val scope = CoroutineScope(Dispatchers.Main.immediate)
  private var progress: Job? = null

  /** Failures as events, with their message. */
  val downloadEvents: Flow<DownloadEvent> get() = downloadManager.errors.map { DownloadEvent.DownloadError(it) }

  override fun onBind(intent: Intent?): IBinder = LocalBinder()

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val manager = getSystemService(NotificationManager::class.java)!!
    manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW))
    // The service may already run (the screens bind it), so the notification shows the current downloads at once.
    startForeground(NOTIFICATION_ID, notification(foregroundDownloads(downloadManager.state.value)))
    if (progress == null) {
      progress = scope.launch {
        downloadManager.state.collect { statuses ->
          val downloads = foregroundDownloads(statuses)
          if (downloads.count == 0) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
          } else {
            manager.notify(NOTIFICATION_ID, notification(downloads))
          }
        }
      }
    }
    return START_NOT_STICKY
  }

  override fun onDestroy() {
    scope.cancel()
    super.onDestroy()
  }

  // The queued and running downloads, with the running ones' progress.
  private fun foregroundDownloads(statuses: Map<DownloadId, DownloadStatus>): ForegroundDownloads {
    val active = statuses.values.filter { it !is DownloadStatus.Failed }
    val running = active.filterIsInstance<DownloadStatus.Running>()
    return ForegroundDownloads(active.size, running.sumOf { it.done }, running.sumOf { it.total })
  }

  private fun notification(downloads: ForegroundDownloads) =
    NotificationCompat.Builder(this, CHANNEL)
      .setSmallIcon(R.drawable.download)
      .setContentTitle(getString(R.string.download_notification_title, downloads.count))
      .setProgress(100, if (downloads.total > 0) (downloads.done * 100 / downloads.total).toInt() else 0, downloads.total == 0L)
      .setOngoing(true)
      .build()

  companion object {
    private const val CHANNEL = "downloads"
    private const val NOTIFICATION_ID = 2001

    private fun manager(context: Context) = (context.applicationContext as TranslatorApplication).downloadManager

    private fun catalog(context: Context) = (context.applicationContext as TranslatorApplication).languageCatalog.value

    fun startDownload(context: Context, language: Language) = manager(context).enqueue(DownloadRequest.Core(language))

    fun startDictionaryDownload(context: Context, language: Language) = manager(context).enqueue(DownloadRequest.Dictionary(language))

    /** The language's default voice pack. */
    fun startTtsDownload(context: Context, language: Language) {
      val packId = catalog(context).handle.defaultTtsPackId(language.code) ?: return
      manager(context).enqueue(DownloadRequest.Tts(language, packId))
    }

    fun startOcrDownload(context: Context, language: Language) = manager(context).enqueue(DownloadRequest.OcrUpgrade(listOf(language.code)))

    /** Brings what is installed of the language up to the catalog's versions. */
    fun startUpdate(context: Context, language: Language) {
      val availability = LanguageAvailabilityState(catalog(context).rows).availabilityFor(language)
      manager(context).enqueue(DownloadRequest.TranslationUpgrade(listOf(language)))
      if (availability?.ttsFiles == true) manager(context).enqueue(DownloadRequest.TtsUpgrade(listOf(language)))
      if (availability?.ocrFiles == true) manager(context).enqueue(DownloadRequest.OcrUpgrade(listOf(language.code)))
    }

    fun cancelDownload(context: Context, language: Language) = manager(context).cancel(DownloadId.Core(language))

    fun cancelDictionaryDownload(context: Context, language: Language) = manager(context).cancel(DownloadId.Dictionary(language))

    /** Every voice pack download of the language. */
    fun cancelTtsDownload(context: Context, language: Language) {
      val manager = manager(context)
      manager.state.value.keys.filter { it is DownloadId.Tts && it.language == language }.forEach(manager::cancel)
    }

    fun startPaddleUpgrade(context: Context, upgrade: PaddleUpgrade) = manager(context).enqueue(DownloadRequest.OcrUpgrade(upgrade.languages))

    fun startTranslationUpgrade(context: Context, upgrade: TranslationUpgrade) =
      manager(context).enqueue(DownloadRequest.TranslationUpgrade(upgrade.languages.flatMap { listOf(it.language, it.targetLanguage) }.distinct()))

    fun startRepair(context: Context) = manager(context).enqueue(DownloadRequest.Repair)

    /** Fetches the catalog index again from AppSettings.catalogIndexUrl. */
    fun refreshCatalog(context: Context) = manager(context).enqueue(DownloadRequest.Catalog)

    fun startSupportDownload(context: Context, kind: SupportKind) = manager(context).enqueue(DownloadRequest.Support(kind))

    fun cancelSupportDownload(context: Context, kind: SupportKind) = manager(context).cancel(DownloadId.Support(kind))
  }
}
