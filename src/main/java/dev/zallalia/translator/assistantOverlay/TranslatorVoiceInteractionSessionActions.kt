/*
 * Each instance binds one action id to the session and runs that action when invoked. Ids outside
 * 0 through 6 open an overflow menu whose single entry is another instance with id 1.
 */
package dev.zallalia.translator.assistantOverlay

import android.content.Intent
import dev.zallalia.translator.MainActivity
import dev.zallalia.translator.overlayChrome.OverlayChromeFactory
import uniffi.translator_core.ReadingOrder

// Toolbar and menu actions of the assistant overlay, selected by id.
class TranslatorVoiceInteractionSessionActions(
  private val session: TranslatorVoiceInteractionSession,
  private val id: Int,
) : () -> Unit {
  override fun invoke() {
    when (id) {
      0 -> session.hide()
      1 -> { session.startAssistantActivity(Intent(session.context, MainActivity::class.java)); session.hide() }
      2 -> session.showLanguagePicker(isSource = true)
      3 -> {
        val currentSource = session.forcedSourceLanguage
        // With no forced target, falls back to the default target language from settings. If that
        // code is unknown, the swap is abandoned.
        val currentTarget = session.forcedTargetLanguage ?: run {
          val targetCode = session.settingsManager.settings.value.defaultTargetLanguageCode
          session.langStateManager.languageByCode(targetCode) ?: return
        }
        session.isAutoSource = false
        // Swaps source and target with auto-detection off, so a null forced source becomes a null
        // forced target.
        session.forcedSourceLanguage = currentTarget
        session.forcedTargetLanguage = currentSource
        // A reading-order override is kept only when the new source is Japanese.
        if (currentTarget.code != "ja") session.ocrReadingOrder = null
        session.updateToolbarLabels()
        session.retranslate()
      }
      4 -> session.showLanguagePicker(isSource = false)
      5 -> {
        // Reading order is cycled only when the forced source is Japanese; otherwise this action
        // does nothing.
        if (session.forcedSourceLanguage?.code == "ja") {
          // Cycles default -> vertical -> horizontal -> default.
          session.ocrReadingOrder = when (session.ocrReadingOrder) {
            null -> ReadingOrder.TOP_TO_BOTTOM_RIGHT_TO_LEFT
            ReadingOrder.TOP_TO_BOTTOM_RIGHT_TO_LEFT -> ReadingOrder.LEFT_TO_RIGHT
            ReadingOrder.LEFT_TO_RIGHT -> null
          }
          session.updateToolbarLabels()
          session.retranslate()
        }
      }
      6 -> {
        // Flipping needs a result image. The icon is tinted while flipped and white otherwise.
        if (session.surfaceState.resultImage != null) {
          session.surfaceState.flipped = !session.surfaceState.flipped
          session.flipIconView?.setColorFilter(
            if (session.surfaceState.flipped) OverlayChromeFactory.ACTIVE_ICON_TINT else 0xFFFFFFFF.toInt(),
          )
        }
      }
      else -> session.menuManager?.showDotsMenu(
        listOf("Open App" to TranslatorVoiceInteractionSessionActions(session, 1)),
      )
    }
  }
}
