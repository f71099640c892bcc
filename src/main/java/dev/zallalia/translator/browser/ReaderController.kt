package dev.zallalia.translator.browser

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf

/**
 * Reader mode: the page's main text alone in a plain column. toggle() turns it on or off through
 * the reader script (assets/browser/reader.js); each new page starts without it.
 */
class ReaderController {
  // Whether the shown page is in reader mode, and whether a loaded page can be shown in it.
  val active = mutableStateOf(false)
  /**
   * True only once a page has finished loading.
   */
  val available = mutableStateOf(false)

  fun toggle(webView: WebView, context: Context) {
    // Read from the assets on every toggle.
    val script = context.assets.open(SCRIPT).bufferedReader().use { it.readText() }
    // Flipped before the call, so the script gets the new state: true turns reader mode on.
    active.value = !active.value
    webView.evaluateJavascript("$script(${active.value});", null)
  }

  // The page client's calls: a page starts loading, a page has loaded.
  fun onPageStarted() {
    // A new page never inherits reader mode.
    active.value = false
    available.value = false
  }

  fun onPageFinished() {
    available.value = true
  }

  companion object {
    const val SCRIPT = "browser/reader.js"
  }
}
