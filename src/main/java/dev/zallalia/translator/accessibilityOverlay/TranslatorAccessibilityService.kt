/*
 * Turns each press of the accessibility button into a translated screenshot shown over the screen.
 * takeScreen gets the screenshot on the main executor and makes a software copy.
 * translateScreenshot picks the languages and runs OCR and translation through
 * translationCoordinator, which the catalog collector started in onServiceConnected keeps current.
 * It puts the result into surfaceState and opens the window. The window's composable reads only
 * surfaceState, and all of this runs on the main thread, so the state needs no locking; Close and
 * onDestroy remove the window and empty the state.
 */
package dev.zallalia.translator.accessibilityOverlay

import android.accessibilityservice.AccessibilityButtonController
import android.accessibilityservice.AccessibilityService
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import dev.zallalia.translator.Api30Impl
import dev.zallalia.translator.OverlaySource
import dev.zallalia.translator.R
import dev.zallalia.translator.RememberedOverlaySource
import dev.zallalia.translator.SettingsManager
import dev.zallalia.translator.TranslationCoordinator
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.assistantOverlay.OverlayResult
import dev.zallalia.translator.assistantOverlay.OverlaySurfaceState
import dev.zallalia.translator.ui.TranslatorViewModelCollector
import dev.zallalia.translator.ui.components.ImageWordSelection
import dev.zallalia.translator.ui.components.WindowComposeHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Accessibility screen translation (res/xml/accessibility_service.xml): the accessibility button
 * takes a screenshot of the default display, which is read (OCR), translated and shown over the
 * whole screen with word selection until Close, in the languages the screen overlays last used
 * (else a detected source and the settings' default target).
 */
class TranslatorAccessibilityService : AccessibilityService() {
  private val app get() = application as TranslatorApplication
  val settingsManager: SettingsManager get() = app.settingsManager

  // Built anew for each catalog (TranslatorViewModelCollector kind 5).
  lateinit var translationCoordinator: TranslationCoordinator
  val surfaceState = OverlaySurfaceState()
  /**
   * On the main thread, so translateScreenshot and the window calls share state without locking;
   * onDestroy cancels it, which also stops the catalog collection and any translation still
   * running.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  /**
   * Non-null exactly while the window is added to the WindowManager; showOverlay and closeOverlay
   * both test it.
   */
  private var overlay: WindowComposeHost? = null

  override fun onServiceConnected() {
    scope.launch {
      app.languageCatalog.collect(TranslatorViewModelCollector(this@TranslatorAccessibilityService, app.filePathManager, app.languageStateManager, 5))
    }
    accessibilityButtonController.registerAccessibilityButtonCallback(
      object : AccessibilityButtonController.AccessibilityButtonCallback() {
        override fun onClicked(controller: AccessibilityButtonController) = takeScreen()
      },
    )
  }

  // The screenshot comes as a hardware buffer; OCR reads a software copy of it.
  private fun takeScreen() {
    Api30Impl.takeScreenshot(
      this,
      mainExecutor,
      object : TakeScreenshotCallback {
        override fun onSuccess(result: ScreenshotResult) {
          // The copy is made before the buffer is closed on the next line, because the wrapped
          // bitmap reads that buffer; if wrapping or copying gives null, nothing is translated and
          // no message is shown.
          val screen = Bitmap.wrapHardwareBuffer(result.hardwareBuffer, result.colorSpace)?.copy(Bitmap.Config.ARGB_8888, false)
          result.hardwareBuffer.close()
          screen?.let(::translateScreenshot)
        }

        override fun onFailure(errorCode: Int) = toast(R.string.assistant_no_screen_data)
      },
    )
  }

  /** Reads and translates the screenshot, then shows it over the screen. */
  fun translateScreenshot(screen: Bitmap) {
    scope.launch {
      val settings = settingsManager.settings.value
      val languages = app.languageStateManager
      val memory = settings.overlayLanguages
      // Only a remembered Fixed source gives a fixed language, and only if its code still
      // resolves; otherwise the source is detected (OverlaySource.Auto).
      val source = (memory?.source as? RememberedOverlaySource.Fixed)?.let { languages.languageByCode(it.code) }
      // The remembered target wins over the settings' default; if the chosen code does not
      // resolve, a toast asks for a target and nothing is translated.
      val target = languages.languageByCode(memory?.targetCode ?: settings.defaultTargetLanguageCode)
        ?: return@launch toast(R.string.overlay_choose_target)
      // Set by the callback so that, when the result is null, the toast can tell missing OCR
      // models apart from a failed read.
      var ocrUnavailable = false
      val result = translationCoordinator.translateImageWithOverlay(
        source?.let { OverlaySource.Fixed(it, null) } ?: OverlaySource.Auto(null),
        target,
        screen,
        {},
        onOcrUnavailable = { ocrUnavailable = true },
      ) ?: return@launch toast(if (ocrUnavailable) R.string.ocr_models_missing else R.string.assistant_ocr_failed)
      val metadata = result.metadata
      // showResult also resets flipped, so each new screenshot opens on the translation.
      surfaceState.showResult(
        result.correctedBitmap, screen, ImageWordSelection(metadata.width, metadata.height, metadata.sourceWords, result.translatedWords),
      )
      showOverlay()
    }
  }

  // One window over the whole screen, the system bars included.
  private fun showOverlay() {
    // With the window already open, a new result only replaces surfaceState, and the shown
    // composable recomposes from it.
    if (overlay != null) return
    val host = WindowComposeHost(this)
    host.view.setContent { AccessibilityOverlay(surfaceState) { closeOverlay() } }
    val params = WindowManager.LayoutParams(
      MATCH_PARENT, MATCH_PARENT, WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
      WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT,
    )
    Api30Impl.fitNoInsets(params)
    (getSystemService(WINDOW_SERVICE) as WindowManager).addView(host.view, params)
    overlay = host
  }

  private fun closeOverlay() {
    // With no window shown, only the state is cleared, so onDestroy can call this in any case.
    overlay?.let {
      (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it.view)
      it.destroy()
    }
    overlay = null
    surfaceState.clear()
  }

  private fun toast(message: Int) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

  /**
   * Events are ignored: the service acts only on the accessibility button.
   */
  override fun onAccessibilityEvent(event: AccessibilityEvent?) = Unit

  override fun onInterrupt() = Unit

  override fun onDestroy() {
    // The window is removed before the scope is cancelled, so it is not left on screen after the
    // service stops.
    closeOverlay()
    scope.cancel()
    super.onDestroy()
  }
}

/** The translated screenshot fitted to the screen, its result layer and Close. */
@Composable
private fun AccessibilityOverlay(state: OverlaySurfaceState, onClose: () -> Unit) {
  // The black background fills the bands around the screenshot, which Image fits to the screen
  // keeping its aspect ratio.
  Box(Modifier.fillMaxSize().background(Color.Black)) {
    state.resultImage?.let { Image(it.asImageBitmap(), stringResource(R.string.translated_image), Modifier.fillMaxSize()) }
    // Draws the original over the translation when flipped, and the selectable words of whichever
    // image is shown.
    OverlayResult(state)
    // Close is drawn last, so it stays above the word layer.
    TextButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) { Text(stringResource(R.string.close)) }
  }
}
