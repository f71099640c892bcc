package dev.zallalia.translator.browser

import android.webkit.JavascriptInterface
import dev.zallalia.translator.adblock.AdblockManager
import org.json.JSONArray

/**
 * The adblock cosmetic script's way into the app (assets/browser/adblock-cosmetic.js): it asks
 * which generic selectors hide the classes and ids found on the page. A call with another token
 * than the session's gets none.
 */
class AdblockJsBridge(
  private val adblockManager: AdblockManager,
  private val sessionId: String,
) {
  /** classesJson and idsJson are JSON arrays of strings; the answer is a JSON array of selectors. */
  @JavascriptInterface
  fun hiddenSelectors(token: String, classesJson: String, idsJson: String): String {
    // A wrong token is refused before the page's JSON is parsed, so such a call never reaches the
    // adblock manager.
    if (token != sessionId) return "[]"
    // jsonStrings throws on text that is not a JSON array, so a malformed argument fails the call
    // rather than answering "[]".
    return JSONArray(adblockManager.hiddenClassIdSelectors(jsonStrings(classesJson), jsonStrings(idsJson))).toString()
  }
}
