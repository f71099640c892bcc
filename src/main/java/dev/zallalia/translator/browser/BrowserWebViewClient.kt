package dev.zallalia.translator.browser

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import dev.zallalia.translator.adblock.AdblockManager
import java.io.ByteArrayInputStream
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import uniffi.bindings.AdblockRequestType

/**
 * The browser's page client: it records the page being loaded, runs the translation content
 * script and the adblock cosmetic script on each loaded page, and blocks the requests the adblock
 * list names.
 */
internal class BrowserWebViewClient(
  private val readerController: ReaderController,
  private val currentPageUrlRef: AtomicReference<String?>,
  private val currentPageSerialRef: AtomicInteger,
  private val contentScript: String,
  private val translatorBridgeName: String,
  private val sessionId: String,
  private val scope: CoroutineScope,
  private val adblockManager: AdblockManager,
  private val adblockBridgeName: String,
  private val adblockCosmeticScript: String,
) : WebViewClient() {
  // Each page start bumps the serial, so work for an earlier page can tell it is stale.
  override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    currentPageUrlRef.set(url)
    // The URL is set before the serial moves on, so work that sees the new serial also sees the
    // new page's URL.
    currentPageSerialRef.incrementAndGet()
    readerController.onPageStarted()
  }

  override fun onPageFinished(view: WebView, url: String) {
    readerController.onPageFinished()
    // Taken now and compared after the lookup; any page start in between makes the result stale.
    val serial = currentPageSerialRef.get()
    // The page's hiding rules are looked up off the main thread; a page that has been left by then
    // gets no scripts. The scripts are function expressions, called with their bridge's name and
    // the token: first the ads are hidden, then the text is translated.
    scope.launch {
      val rules = withContext(Dispatchers.Default) { adblockManager.styleRules(url) }
      if (currentPageSerialRef.get() != serial) return@launch
      view.evaluateJavascript(
        "$adblockCosmeticScript(${JSONObject.quote(adblockBridgeName)}, ${JSONObject.quote(sessionId)}, ${JSONArray(rules)});",
        null,
      )
      view.evaluateJavascript("$contentScript(${JSONObject.quote(translatorBridgeName)}, ${JSONObject.quote(sessionId)});", null)
    }
  }

  // A blocked request gets an empty response; the page's own document is never blocked.
  override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
    // shouldInterceptRequest runs off the main thread, hence the atomic refs.
    if (request.isForMainFrame) return null
    val url = request.url.toString()
    // Before any page has started, the request's own URL stands in as the page's. Every request is
    // checked as the OTHER type.
    if (!adblockManager.shouldBlock(url, currentPageUrlRef.get() ?: url, AdblockRequestType.OTHER)) return null
    // The page gets an empty body instead of the fetched resource.
    return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
  }
}
