/*
 * After 1.5 seconds, shows the no-screen-data status only if no screenshot has arrived and no
 * processing is running.
 */
package dev.zallalia.translator.assistantOverlay

import dev.zallalia.translator.R
import kotlinx.coroutines.delay

suspend fun TranslatorVoiceInteractionSession.showNoScreenDataStatusAfterDelay() {
  delay(1500)
  if (screenshotBitmap == null && !processing) {
    showStatus(context.getString(R.string.assistant_no_screen_data))
  }
}
