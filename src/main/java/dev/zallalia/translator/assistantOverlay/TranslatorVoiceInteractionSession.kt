package dev.zallalia.translator.assistantOverlay

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.service.voice.VoiceInteractionSession
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.Insets as BarInsets
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import dev.zallalia.translator.Language
import dev.zallalia.translator.OverlayLanguageMemory
import dev.zallalia.translator.R
import dev.zallalia.translator.RememberedOverlaySource
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.overlayChrome.LanguageToolbarViews
import dev.zallalia.translator.overlayChrome.OverlayChromeFactory
import dev.zallalia.translator.overlayChrome.OverlayMenuManager
import dev.zallalia.translator.ui.components.WindowComposeHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import uniffi.translator_core.ReadingOrder

/**
 * The assistant overlay, opened by the assist gesture over the current screen. The screenshot the
 * system hands over is read (OCR) and translated, and shown in place of the screen with word
 * selection; the toolbar (TranslatorVoiceInteractionSessionActions) picks the languages, swaps
 * them, sets the Japanese reading order and flips to the original. It starts with the languages
 * the screen overlays last used, else a detected source and the settings' default target.
 */
class TranslatorVoiceInteractionSession(context: Context) : VoiceInteractionSession(context) {
  private val app = context.applicationContext as TranslatorApplication
  val translationCoordinator = app.translationCoordinator
  val settingsManager = app.settingsManager
  val langStateManager = app.languageStateManager
  /**
   * Cancelled in onDestroy, with the delayed status and any translation in progress.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  /**
   * The translation in progress; retranslate cancels it before starting another.
   */
  private var run: Job? = null

  lateinit var rootView: View
  lateinit var screenshotView: ImageView
  private lateinit var chrome: FrameLayout
  private lateinit var statusView: TextView
  private lateinit var toolbar: LanguageToolbarViews
  var menuManager: OverlayMenuManager? = null
  internal var resultHost: WindowComposeHost? = null
  /**
   * toolbar is lateinit, so reading these before onCreateContentView throws.
   */
  val flipButtonView: View? get() = toolbar.flipButton
  val flipIconView: ImageView? get() = toolbar.flipIcon
  val surfaceState = OverlaySurfaceState()

  // The system bars' and cutout's insets, which the toolbar and status keep clear of
  // (VoiceInteractionSession.Insets is another class).
  var contentInsets: BarInsets = BarInsets.NONE
  /**
   * True exactly when forcedSourceLanguage is null; init and pickLanguage set them together.
   */
  var isAutoSource = true
  var processing = false
  var forcedSourceLanguage: Language? = null
  var forcedTargetLanguage: Language? = null
  var ocrReadingOrder: ReadingOrder? = null
  /**
   * What retranslate reads; croppedBitmap is what the screen shows. onHandleScreenshot sets both
   * to the same bitmap.
   */
  var screenshotBitmap: Bitmap? = null
  var croppedBitmap: Bitmap? = null
  /**
   * A screenshot that arrives before the root is laid out waits here.
   */
  private var screenshotPending = false

  init {
    // A remembered source that is no longer found falls back to detection. A target that is not
    // found leaves the default target in use.
    settingsManager.settings.value.overlayLanguages?.let { memory ->
      forcedSourceLanguage = (memory.source as? RememberedOverlaySource.Fixed)?.let { langStateManager.languageByCode(it.code) }
      isAutoSource = forcedSourceLanguage == null
      forcedTargetLanguage = langStateManager.languageByCode(memory.targetCode)
    }
  }

  // The screenshot fills the window as it filled the screen; the result layer, the toolbar and the
  // status lie over it.
  override fun onCreateContentView(): View {
    toolbar = OverlayChromeFactory.languageToolbar(context) { id -> TranslatorVoiceInteractionSessionActions(this, id) }
    screenshotView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    val host = WindowComposeHost(context).apply {
      // Hidden until there is a result to show.
      view.visibility = View.GONE
      view.setContent { OverlayResult(surfaceState) }
    }
    resultHost = host
    statusView = TextView(context).apply {
      setTextColor(0xFFFFFFFF.toInt())
      setBackgroundColor(0xCC000000.toInt())
      setPadding(32, 16, 32, 16)
      visibility = View.GONE
    }
    chrome = FrameLayout(context).apply {
      addView(toolbar.root, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.TOP))
      addView(statusView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }
    menuManager = OverlayMenuManager(chrome)
    rootView = FrameLayout(context).apply {
      setBackgroundColor(0xFF000000.toInt())
      addView(screenshotView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
      addView(host.view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
      // The order of addView sets the stacking: the screenshot, then the result layer, then the
      // toolbar and status on top.
      addView(chrome, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
      setOnApplyWindowInsetsListener(ContentInsetsListener(this@TranslatorVoiceInteractionSession))
      addOnLayoutChangeListener(ContentGeometryListener(this@TranslatorVoiceInteractionSession))
      // Compose looks for the owners from the window's content view, this root, not from the
      // result layer.
      setViewTreeLifecycleOwner(host)
      setViewTreeViewModelStoreOwner(host)
      setViewTreeSavedStateRegistryOwner(host)
    }
    updateToolbarLabels()
    return rootView
  }

  override fun onShow(args: Bundle?, showFlags: Int) {
    super.onShow(args, showFlags)
    // Runs in the session's scope, so it ends with onDestroy.
    scope.launch { showNoScreenDataStatusAfterDelay() }
  }

  // A screenshot waits for the window's layout before it is shown and translated.
  override fun onHandleScreenshot(screenshot: Bitmap?) {
    // A null screenshot changes nothing.
    screenshotBitmap = screenshot ?: return
    croppedBitmap = screenshot
    screenshotPending = true
    // Shown now if the root is already laid out; otherwise it stays pending for a later call.
    consumePendingScreenshot()
  }

  override fun onDestroy() {
    scope.cancel()
    resultHost?.destroy()
    super.onDestroy()
  }

  fun consumePendingScreenshot() {
    if (!screenshotPending || !rootView.isLaidOut) return
    // Cleared first, so the screenshot is shown and translated only once.
    screenshotPending = false
    screenshotView.setImageBitmap(croppedBitmap)
    retranslate()
  }

  // Keeps the toolbar, the status and the menus inside the insets (setPadding lays out only on a change).
  fun applyContentGeometry() {
    chrome.setPadding(contentInsets.left, contentInsets.top, contentInsets.right, contentInsets.bottom)
  }

  /**
   * Example: with LEFT_TO_RIGHT set, a "ja" language gets it and any other language gets null.
   */
  fun currentReadingOrderFor(language: Language): ReadingOrder? = ocrReadingOrder.takeIf { language.code == "ja" }

  fun showStatus(text: String) {
    statusView.text = text
    statusView.visibility = View.VISIBLE
  }

  fun hideStatus() {
    statusView.visibility = View.GONE
  }

  fun clearResultOverlay() {
    surfaceState.clear()
    flipButtonView?.visibility = View.GONE
    // White puts back the flip icon's tint from before a result.
    flipIconView?.setColorFilter(0xFFFFFFFF.toInt())
    resultHost?.view?.visibility = View.GONE
    updateBackdrop()
  }

  // The screenshot shows dimmed until its translation is shown.
  fun updateBackdrop() {
    screenshotView.alpha = if (surfaceState.resultImage == null) 0.5f else 1f
  }

  /**
   * The chosen target, else the settings' default target; null when neither is found.
   */
  private fun targetLanguage(): Language? =
    forcedTargetLanguage ?: langStateManager.languageByCode(settingsManager.settings.value.defaultTargetLanguageCode)

  fun updateToolbarLabels() {
    toolbar.sourceLabel.text = if (isAutoSource) context.getString(R.string.detect_language) else forcedSourceLanguage?.displayName
    toolbar.targetLabel.text = targetLanguage()?.displayName ?: context.getString(R.string.overlay_choose_target)
    // The reading order button shows for a Japanese source only.
    toolbar.readingOrderButton?.visibility = if (forcedSourceLanguage?.code == "ja") View.VISIBLE else View.GONE
    toolbar.readingOrderIcon?.contentDescription = context.getString(
      when (ocrReadingOrder) {
        null -> R.string.overlay_reading_order_default
        ReadingOrder.TOP_TO_BOTTOM_RIGHT_TO_LEFT -> R.string.overlay_reading_order_vertical
        ReadingOrder.LEFT_TO_RIGHT -> R.string.overlay_reading_order_horizontal
      },
    )
  }

  /**
   * Reads and translates the screenshot again in the current languages, which the overlays
   * remember for next time. With the source detected, the source argument only picks the reading
   * order, and none is set then.
   */
  fun retranslate() {
    val screenshot = screenshotBitmap ?: return
    // Any earlier pass is cancelled before the overlay is cleared and a new pass starts.
    run?.cancel()
    clearResultOverlay()
    // Without a target, the result stays cleared and the status asks for one; nothing is saved to
    // settings.
    val target = targetLanguage() ?: return showStatus(context.getString(R.string.overlay_choose_target))
    val source = forcedSourceLanguage ?: target
    val remembered = forcedSourceLanguage?.let { RememberedOverlaySource.Fixed(it.code) } ?: RememberedOverlaySource.Auto
    // Saved before the pass, so the choice is remembered even if the pass fails or is cancelled.
    settingsManager.updateSettings(settingsManager.settings.value.copy(overlayLanguages = OverlayLanguageMemory(remembered, target.code)))
    processing = true
    showStatus(context.getString(R.string.assistant_translating))
    run = scope.launch { runFullScreenOcrPass(this, screenshot, source, target, source) }
  }

  // The source picker offers detection first; the targets are the installed languages.
  fun showLanguagePicker(isSource: Boolean) {
    val state = langStateManager.languageState.value
    // Both pickers list only the languages that can be a source, sorted by display name.
    val languages = state.allLanguages().filter { state.canBeSource(it) }.sortedBy { it.displayName }
    val entries = languages.map { language -> language.displayName to { pickLanguage(isSource, language) } }
    // Detection is offered in the source picker only.
    val detect = context.getString(R.string.detect_language) to { pickLanguage(true, null) }
    menuManager?.showDotsMenu(if (isSource) listOf(detect) + entries else entries)
  }

  // A null source is detected; a reading order is kept only for a Japanese source.
  private fun pickLanguage(isSource: Boolean, language: Language?) {
    if (isSource) {
      isAutoSource = language == null
      forcedSourceLanguage = language
      // Example: switching from ja to de drops the reading order; picking ja keeps it.
      if (language?.code != "ja") ocrReadingOrder = null
    } else {
      forcedTargetLanguage = language
    }
    updateToolbarLabels()
    // Every pick reads and translates again, even when the language stays the same.
    retranslate()
  }
}
