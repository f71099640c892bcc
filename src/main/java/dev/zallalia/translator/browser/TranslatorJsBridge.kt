package dev.zallalia.translator.browser

import android.webkit.JavascriptInterface
import android.webkit.WebView
import dev.zallalia.translator.Language
import dev.zallalia.translator.SpeechService
import dev.zallalia.translator.TranslationCoordinator
import dev.zallalia.translator.TranslationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * The translation content script's way into the app (assets/browser/translator.js). The page
 * sees it under the bridge name; each call carries the session token the page client handed the
 * script, and a call with another token is refused. service is not used by the page's calls.
 */
class TranslatorJsBridge(
  private val scope: CoroutineScope,
  private val webView: WebView,
  service: SpeechService,
  private val coordinator: TranslationCoordinator,
  private val sessionId: String,
  private val sourceLanguage: Language,
  private val targetLanguage: Language,
) {
  /**
   * A batch of the page's texts (a JSON array of strings) under the script's batch id. Returns
   * false and does nothing for a wrong token. The translations go back in the same order through
   * window.__translatorApply(batchId, translations); a text that fails comes back as it was.
   */
  @JavascriptInterface
  fun translateBatch(token: String, batchId: Int, textsJson: String): Boolean {
    // Checked before anything is parsed or launched.
    if (token != sessionId) return false
    // Parsed before launching, so a malformed array throws back to the page and nothing is queued.
    val texts = jsonStrings(textsJson)
    // Runs in the activity's scope: the answer goes to the WebView on the main thread.
    scope.launch {
      // The texts are translated one at a time, in order. Any result but Success keeps the
      // original text, so the answer's length always matches the batch, even when it is empty.
      val translated =
        texts.map { text ->
          (coordinator.translateText(sourceLanguage, targetLanguage, text) as? TranslationResult.Success)?.result?.translated ?: text
        }
      // batchId is an Int and goes in as a number; the translations go in as a JSON array literal.
      webView.evaluateJavascript("window.__translatorApply($batchId, ${JSONArray(translated)});", null)
    }
    // True only means the batch was accepted; the translations come later.
    return true
  }
}

/** The strings of a JSON array the page scripts send. */
internal fun jsonStrings(json: String): List<String> = JSONArray(json).let { array -> List(array.length()) { array.getString(it) } }
