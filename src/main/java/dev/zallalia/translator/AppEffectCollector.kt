/*
 * Performs one Android side effect for each value that a settings or catalog flow emits, and kind
 * fixes which branch runs for the collector's whole lifetime. Each branch casts the value to the
 * type it expects, so emitting a value of another type throws ClassCastException from emit. The
 * collector keeps no state between calls, so every emission applies its effect again. Duplicate
 * values therefore repeat the work unless the upstream flow removes them, as the sync classes do
 * with distinctUntilChanged.
 */
package dev.zallalia.translator

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.content.ContextCompat

// kind selects the effect: 0 browser entry point, 1 tap-to-translate notification,
// 2 HTTP translation server, 3 TTS data broadcast, anything else starts the download service.
class AppEffectCollector(
  private val application: TranslatorApplication,
  private val kind: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        val v = value as Boolean
        val browserComponent = android.content.ComponentName(application, "dev.zallalia.translator.MainActivityBrowser")
        // DONT_KILL_APP changes the component state without stopping the running process; true
        // enables the component and false disables it.
        application.packageManager.setComponentEnabledSetting(
          browserComponent,
          if (v) {
            android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
          } else {
            android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
          },
          android.content.pm.PackageManager.DONT_KILL_APP,
        )
      }
      1 -> {
        val v = value as Boolean
        if (v) {
          // Notification channels exist only from API 26, and on older versions the builder
          // ignores the channel id it is given.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = application.getSystemService(NotificationManager::class.java)
            // The channel is created only when it is missing, so later true values reuse it
            // instead of creating it again.
            if (nm != null && nm.getNotificationChannel("tap_to_translate") == null) {
              nm.createNotificationChannel(
                android.app.NotificationChannel(
                  "tap_to_translate",
                  application.getString(R.string.tap_to_translate_channel),
                  NotificationManager.IMPORTANCE_LOW,
                ).apply {
                  description = application.getString(R.string.tap_to_translate_channel_description)
                },
              )
            }
          }
          val launchIntent =
            Intent(application, ProcessTextActivity::class.java).apply {
              action = "dev.zallalia.translator.OPEN_POPUP"
              flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
          // FLAG_UPDATE_CURRENT refreshes any existing PendingIntent with request code 0 for this
          // intent, and FLAG_IMMUTABLE stops others from filling in its contents.
          val launchPending =
            android.app.PendingIntent.getActivity(
              application,
              0,
              launchIntent,
              android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT,
            )
          // This intent is sent to TapToTranslateDismissReceiver when the user dismisses the
          // notification.
          val dismissPending =
            android.app.PendingIntent.getBroadcast(
              application,
              0,
              Intent(application, TapToTranslateDismissReceiver::class.java),
              android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT,
            )
          val notification =
            androidx.core.app.NotificationCompat
              .Builder(application, "tap_to_translate")
              .setSmallIcon(R.drawable.ic_translate_button)
              .setContentTitle(application.getString(R.string.tap_to_translate_title))
              .setContentText(application.getString(R.string.tap_to_translate_body))
              .setContentIntent(launchPending)
              .setDeleteIntent(dismissPending)
              .setPriority(androidx.core.app.NotificationCompat.PRIORITY_LOW)
              .setShowWhen(false)
              .setCategory(androidx.core.app.NotificationCompat.CATEGORY_SERVICE)
              .build()
          // The fixed id 1001 makes each post replace the previous notification and lets the false
          // branch cancel it.
          androidx.core.app.NotificationManagerCompat.from(application).notify(1001, notification)
        } else {
          androidx.core.app.NotificationManagerCompat.from(application).cancel(1001)
        }
      }
      2 -> {
        // The type argument is not checked at runtime; only the settings are read, and the index
        // is ignored.
        val indexedHttpServerSettings = value as IndexedValue<HttpServerSettings>
        val httpServerSettings = indexedHttpServerSettings.value
        if (httpServerSettings.enabled) {
          val intent =
            Intent(application, TranslationApiService::class.java).apply {
              action = "dev.zallalia.translator.action.START_TRANSLATION_API"
              putExtra("port", httpServerSettings.port)
              putExtra("bind_mode", httpServerSettings.bindMode.name)
            }
          // ContextCompat calls startForegroundService on API 26 and later, and startService
          // before that.
          ContextCompat.startForegroundService(application, intent)
        } else {
          val intent =
            Intent(application, TranslationApiService::class.java).apply {
              action = "dev.zallalia.translator.action.STOP_TRANSLATION_API"
            }
          application.startService(intent)
        }
      }
      3 -> {
        // The voice data is only cast; the broadcast carries none of it.
        value as TtsVoiceData
        application.sendBroadcast(
          android.content.Intent(
            android.speech.tts.TextToSpeech.Engine.ACTION_TTS_DATA_INSTALLED,
          ),
        )
      }
      else -> {
        // The Boolean is only cast, so true and false both start DownloadService.
        value as Boolean
        val downloadIntent = Intent(application, DownloadService::class.java)
        ContextCompat.startForegroundService(application, downloadIntent)
      }
    }
  }
}
