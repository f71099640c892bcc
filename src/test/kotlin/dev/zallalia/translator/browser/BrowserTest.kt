/*
 * Opens BrowserActivity on a web link, then drives the WebView through its Robolectric shadow:
 * client callbacks, registered JavaScript interfaces and the last evaluated script. open() first
 * turns on advancedBrowserFeatures, waits for that to enable the MainActivityBrowser alias, and
 * only then sends a VIEW intent for the URL. TranslatorJsBridge and AdblockJsBridge take a token;
 * calls with another token get nothing back. Request blocking is checked by calling
 * shouldInterceptRequest with minimal requests from request(). The last test scrolls the WebView
 * and watches the Compose top bar's Swap label disappear and come back.
 */
package dev.zallalia.translator.browser

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.installWordLists
import dev.zallalia.translator.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
  @get:Rule val compose = createEmptyComposeRule()
  private var scenario: ActivityScenario<BrowserActivity>? = null
  /**
   * A getter, so each access asks ApplicationProvider for the context.
   */
  private val app get() = ApplicationProvider.getApplicationContext<TranslatorApplication>()
  /**
   * The .invalid top-level domain never resolves, so loads are only recorded by the shadow.
   */
  private val url = "https://example.invalid/page"

  @After fun close() {
    scenario?.close()
  }

  // English-German and the adblock list installed, a page opened through the browser entry (the
  // alias, enabled as the browser setting enables it).
  private fun open(): WebView {
    installWordLists(app, "en-de")
    // The adblock list is copied after installWordLists, which empties the catalog dir. Both the
    // catalog and the adblock manager then reload to pick it up.
    File("stubs/catalog/adblock.txt").copyTo(File(app.filesDir, "catalog/support/adblock.txt"), overwrite = true)
    app.catalogRepository.reload()
    app.adblockManager.reload()
    // "Advanced browser features" turns the browser's entry for web links on.
    val alias = ComponentName(app, "dev.zallalia.translator.MainActivityBrowser")
    // Waiting for the disabled state first makes sure the enabled state seen next comes from the
    // setting change.
    waitFor { app.packageManager.getComponentEnabledSetting(alias) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED }
    app.settingsManager.updateSettings(app.settingsManager.settings.value.copy(advancedBrowserFeatures = true))
    waitFor { app.packageManager.getComponentEnabledSetting(alias) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }
    // setPackage keeps resolution inside this app, so the VIEW intent reaches the browser
    // activity.
    scenario = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName))
    var web: WebView? = null
    scenario!!.onActivity { web = it.window.decorView.findWebView() }
    return web!!
  }

  /**
   * Depth-first search that returns the first WebView in the tree, or null.
   */
  private fun View.findWebView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.findWebView() }

  /**
   * A subresource GET with no headers and no gesture, built for whatever URL is given.
   */
  private fun request(url: String) =
    object : WebResourceRequest {
      override fun getUrl() = Uri.parse(url)
      override fun isForMainFrame() = false
      override fun isRedirect() = false
      override fun hasGesture() = false
      override fun getMethod() = "GET"
      override fun getRequestHeaders() = emptyMap<String, String>()
    }

  @Test fun pageOpensWithBothBridgesIsTranslatedAndAdsAreBlocked() {
    val web = open()
    val shadow = shadowOf(web)
    assertEquals(url, shadow.lastLoadedUrl)
    assertNotNull(shadow.getJavascriptInterface(BrowserActivity.ADBLOCK_BRIDGE))
    val bridge = shadow.getJavascriptInterface(BrowserActivity.TRANSLATOR_BRIDGE) as TranslatorJsBridge
    // Once the page has loaded, the client runs the cosmetic script, then the content script with
    // the bridge name and the token.
    shadow.webViewClient.onPageStarted(web, url, null)
    shadow.webViewClient.onPageFinished(web, url)
    // Anchored at the end of the script; it captures the quoted token passed after the bridge
    // name.
    val call = Regex("""\("TranslatorBridge", "([^"]+)"\);$""")
    waitFor { call.containsMatchIn(shadow.lastEvaluatedJavascript.orEmpty()) }
    val token = call.find(shadow.lastEvaluatedJavascript)!!.groupValues[1]
    // The script's first batch comes back translated.
    bridge.translateBatch(token, 0, """["hello world","world"]""")
    // Batch 0's translation goes back to the page through __translatorApply, with the same batch
    // index and the strings in their original order.
    waitFor { shadow.lastEvaluatedJavascript == """window.__translatorApply(0, ["hallo Welt","Welt"]);""" }
    // An ad host's request gets an empty response; the page's own passes.
    val blocked = shadow.webViewClient.shouldInterceptRequest(web, request("https://ads.example.invalid/banner.png"))
    // A response whose stream reads -1 at once is empty.
    assertEquals(-1, blocked!!.data.read())
    // null leaves the request to the WebView's normal loading.
    assertNull(shadow.webViewClient.shouldInterceptRequest(web, request("https://example.invalid/logo.png")))
  }

  @Test fun bridgesRefuseAnotherTokenAndTheListKeepsItsRules() {
    val web = open()
    val shadow = shadowOf(web)
    var token = ""
    scenario!!.onActivity { token = it.sessionId }
    val adblock = shadow.getJavascriptInterface(BrowserActivity.ADBLOCK_BRIDGE) as AdblockJsBridge
    val translator = shadow.getJavascriptInterface(BrowserActivity.TRANSLATOR_BRIDGE) as TranslatorJsBridge
    val before = shadow.lastEvaluatedJavascript
    // A wrong token makes translateBatch return false.
    assertFalse(translator.translateBatch("not-the-token", 0, """["hello"]"""))
    // A condition that holds at once idles the main looper just once, so any script a wrong-token
    // call had queued would run before the check below.
    waitFor { true }
    assertEquals(before, shadow.lastEvaluatedJavascript)
    // The adblock bridge answers a wrong token with an empty list.
    assertEquals("[]", adblock.hiddenSelectors("not-the-token", """["ad-banner"]""", "[]"))
    // A host's selectors come with the page; generic class selectors go by the page's classes.
    assertEquals(listOf("#sponsored { display: none !important; }"), app.adblockManager.styleRules(url))
    // Of the classes passed, only ad-banner has a generic rule; it comes back as the class
    // selector .ad-banner.
    assertEquals("""[".ad-banner"]""", adblock.hiddenSelectors(token, """["x","ad-banner"]""", """["main"]"""))
    // banner alone matches no rule, even though it is part of ad-banner.
    assertEquals("[]", adblock.hiddenSelectors(token, """["banner"]""", "[]"))
    // ||host^ covers subdomains but not hosts that only end alike; an @@ exception lifts a block.
    val blocked = { u: String -> shadow.webViewClient.shouldInterceptRequest(web, request(u)) != null }
    // The tracker host's block covers its cdn subdomain.
    assertEquals(true, blocked("https://cdn.tracker.example.invalid/t.js"))
    assertEquals(false, blocked("https://notads.example.invalid/a.js"))
    assertEquals(false, blocked("https://ads.example.invalid/allowed/a.png"))
  }

  @Test fun topBarHidesOnScrollDownAndShowsOnScrollUp() {
    val web = open()
    compose.onNodeWithText("Swap").assertExists()
    // Scrolling down 300 px hides the bar.
    scenario!!.onActivity { web.scrollTo(0, 300) }
    compose.onNodeWithText("Swap").assertDoesNotExist()
    // 40 px up is not enough; 80 px in all is.
    scenario!!.onActivity { web.scrollTo(0, 260) }
    compose.onNodeWithText("Swap").assertDoesNotExist()
    // From 300 to 220 is 80 px up in all, enough to bring the bar back.
    scenario!!.onActivity { web.scrollTo(0, 220) }
    compose.onNodeWithText("Swap").assertExists()
  }
}
