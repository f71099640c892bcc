package dev.zallalia.translator

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Reached when the tap-to-translate notification is swiped away. It turns tap-to-translate off, so
 * the settings switch shows what the user did and turning it on again brings the notification back.
 */
class TapToTranslateDismissReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val settingsManager = (context.applicationContext as TranslatorApplication).settingsManager
    // The current settings are copied, so only tapToTranslateEnabled changes; the store is written
    // in the background.
    settingsManager.updateSettings(settingsManager.settings.value.copy(tapToTranslateEnabled = false))
  }
}
