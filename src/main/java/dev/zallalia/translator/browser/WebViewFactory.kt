/*
 * Builds the browser WebView as a Context-to-WebView function. It is themed by the dark flag and
 * has JavaScript and DOM storage enabled. Listeners report scroll deltas and touch coordinates,
 * and a long press on an image sets the image menu offset. The translator bridge is created and
 * published, with the WebView, into the single-slot arrays, and both JavaScript interfaces are
 * registered. Only after that are the WebViewClient installed, the caller notified and the URL
 * loaded.
 */
package dev.zallalia.translator.browser

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import dev.zallalia.translator.Language
import dev.zallalia.translator.R
import dev.zallalia.translator.SpeechService
import dev.zallalia.translator.TranslationCoordinator
import dev.zallalia.translator.adblock.AdblockManager
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Most parameters are passed straight through to the bridges and the client. bridgeRef and
 * webViewRef are one-element arrays written here so other code can reach the instances.
 */
internal class WebViewFactory(
  private val isDark: Boolean,
  private val scope: CoroutineScope,
  private val service: SpeechService,
  private val coordinator: TranslationCoordinator,
  private val sessionId: String,
  private val sourceLanguage: Language,
  private val targetLanguage: Language,
  private val bridgeRef: Array<TranslatorJsBridge?>,
  private val webViewRef: Array<WebView?>,
  private val translatorBridgeName: String,
  private val adblockManager: AdblockManager,
  private val adblockBridgeName: String,
  private val onWebViewCreated: (WebView) -> Unit,
  private val url: String,
  private val onScrollDelta: (scrollY: Int, dy: Int) -> Unit,
  private val touchCoords: IntArray,
  private val imageMenuOffset: MutableState<IntOffset?>,
  private val readerController: ReaderController,
  private val currentPageUrlRef: AtomicReference<String?>,
  private val currentPageSerialRef: AtomicInteger,
  private val contentScript: String,
  private val adblockCosmeticScript: String,
) : Function1<Context, WebView> {
  override fun invoke(ctx: Context): WebView {
    // Pick the WebView theme from the dark-mode flag.
    val themed =
      ContextThemeWrapper(
        ctx,
        if (isDark) R.style.Theme_Translator_WebView_Dark else R.style.Theme_Translator_WebView_Light,
      )
    // The WebView fills its parent in both dimensions.
    return WebView(themed).apply {
      layoutParams =
        ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT,
        )
      // JavaScript is required for the registered interfaces and for the scripts handed to the
      // client.
      settings.javaScriptEnabled = true
      settings.domStorageEnabled = true
      webChromeClient = BrowserWebChromeClient()
      setOnScrollChangeListener(ScrollDeltaListener(onScrollDelta))
      // touchCoords is shared with the long-click handler below, which reads its first two entries
      // as the menu position.
      setOnTouchListener(TouchCoordsListener(0, touchCoords))
      setOnLongClickListener {
        // Only image hits, plain or inside a link, open the image menu. Returning true consumes
        // the long click, while false leaves default handling in place.
        val result = hitTestResult
        if (result.type ==
          WebView.HitTestResult.IMAGE_TYPE ||
          result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        ) {
          imageMenuOffset.value = IntOffset(touchCoords[0], touchCoords[1])
          true
        } else {
          false
        }
      }

      // Initialize bridge first
      val bridge =
        TranslatorJsBridge(
          scope,
          this,
          service,
          coordinator,
          sessionId,
          sourceLanguage,
          targetLanguage,
        )
      // Each call overwrites these slots, so they hold the most recently created bridge and
      // WebView.
      bridgeRef[0] = bridge
      webViewRef[0] = this

      // Add JavaScript interface for translator
      addJavascriptInterface(bridge, translatorBridgeName)
      // The adblock bridge is created fresh for this WebView and is referenced only through the
      // interface.
      addJavascriptInterface(
        AdblockJsBridge(adblockManager, sessionId),
        adblockBridgeName,
      )

      // Then set web view client with bridge already available
      webViewClient =
        BrowserWebViewClient(
          readerController,
          currentPageUrlRef,
          currentPageSerialRef,
          contentScript,
          translatorBridgeName,
          sessionId,
          scope,
          adblockManager,
          adblockBridgeName,
          adblockCosmeticScript,
        )

      // Hand the new WebView to the caller
      onWebViewCreated(this)

      // The label is required because inside apply a plain url would resolve to the WebView's own
      // url property instead of the factory's.
      loadUrl(this@WebViewFactory.url)
    }
  }
}
