/*
 * Shows a web page in a WebView built by WebViewFactory inside a Compose screen, with a top bar
 * above it and a long-press image menu over it. onCreate reads the start URL and both page
 * scripts, then setContent hands them to BrowserScreen. BrowserScreen keeps the objects it shares
 * with the WebView's clients and listeners across recompositions: the WebView holder, the current
 * page URL and serial, the touch point and the menu offset. When the pair changes, it rebuilds
 * only the WebView.
 */
package dev.zallalia.translator.browser

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import dev.zallalia.translator.Language
import dev.zallalia.translator.R
import dev.zallalia.translator.TranslatorApplication
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * The in-app browser, opened through the MainActivityBrowser alias with a web page's URL: the
 * page translated in place into the target language, ads blocked, a top bar with the language
 * row and the reader-mode toggle that hides on scroll down and shows on scroll up.
 */
class BrowserActivity : ComponentActivity() {
  private val viewModel: BrowserViewModel by viewModels()

  // The token the page scripts hand the bridges; new for each browser window.
  internal val sessionId = UUID.randomUUID().toString()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A launch with no data URI opens an empty page instead of failing.
    val url = intent.dataString ?: "about:blank"
    // Each asset is read whole once per onCreate, and use closes the reader. A missing asset
    // throws here, before any UI is set.
    val contentScript = assets.open("browser/translator.js").bufferedReader().use { it.readText() }
    val cosmeticScript = assets.open("browser/adblock-cosmetic.js").bufferedReader().use { it.readText() }
    setContent { BrowserScreen(this, viewModel, url, contentScript, cosmeticScript) }
  }

  companion object {
    // The names the page sees the bridges under.
    const val TRANSLATOR_BRIDGE = "TranslatorBridge"
    const val ADBLOCK_BRIDGE = "AdblockBridge"
  }
}

@Composable
private fun BrowserScreen(
  activity: BrowserActivity,
  viewModel: BrowserViewModel,
  startUrl: String,
  contentScript: String,
  cosmeticScript: String,
) {
  // The cast holds only when the process's Application is a TranslatorApplication; otherwise this
  // throws ClassCastException.
  val app = activity.application as TranslatorApplication
  val isDark = isSystemInDarkTheme()
  val pair = viewModel.pair.collectAsState().value
  // The state is seeded from the flow's current value so the first frame has data. A collector
  // that lives as long as this composition then keeps it in step.
  val languageState = remember { mutableStateOf(viewModel.languageStateManager.languageState.value) }
  LaunchedEffect(Unit) { viewModel.languageStateManager.languageState.collect { languageState.value = it } }
  val metadata = remember { mutableStateOf(viewModel.languageMetadataManager.metadata.value) }
  LaunchedEffect(Unit) { viewModel.languageMetadataManager.metadata.collect { metadata.value = it } }
  // Unkeyed remember keeps these holders through a pair change, so the rebuilt WebView gets the
  // same shared objects. The one-element arrays act as mutable slots for the WebView and its
  // bridge.
  val webViewRef = remember { arrayOfNulls<WebView>(1) }
  val bridgeRef = remember { arrayOfNulls<TranslatorJsBridge>(1) }
  // Holds the URL of the page last started, which the page client sets. The rebuilt WebView opens
  // it, so after moving from the start page to page B and changing the target, B reloads rather
  // than the start URL.
  val currentPageUrlRef = remember { AtomicReference<String?>(null) }
  val currentPageSerialRef = remember { AtomicInteger() }
  val touchCoords = remember { IntArray(2) }
  val imageMenuOffset = remember { mutableStateOf<IntOffset?>(null) }
  val topBarVisible = remember { mutableStateOf(true) }
  val topBarScrollAccumulator = remember { mutableStateOf(0) }
  val readerController = remember { ReaderController() }
  MaterialTheme(colorScheme = if (isDark) darkColorScheme() else lightColorScheme()) {
    Column(Modifier.fillMaxSize()) {
      // With no installed pair, only the message is shown, and no WebView or top bar is built.
      if (pair == null) {
        Text(stringResource(R.string.browser_no_language_pair), Modifier.padding(16.dp))
        return@Column
      }
      val topBar =
        LanguageRowAnimatedContent(
          viewModel,
          readerController.active.value,
          readerController.available.value,
          remember(pair) { mutableStateOf<Language?>(pair.first) },
          remember(pair) { mutableStateOf<Language?>(pair.second) },
          languageState,
          metadata,
          webViewRef,
          readerController,
          activity,
        )
      // The same topBarVisible state is passed to BrowserActivityCallback below, so changes made
      // there show or hide the bar here.
      AnimatedVisibility(topBarVisible.value) { topBar(this) }
      Box(Modifier.weight(1f)) {
        // A new pair builds a new WebView, which loads the page shown last.
        key(pair) {
          AndroidView(
            WebViewFactory(
              isDark, activity.lifecycleScope, app.translationCoordinator.speechService, app.translationCoordinator,
              activity.sessionId, pair.first, pair.second, bridgeRef, webViewRef, BrowserActivity.TRANSLATOR_BRIDGE,
              app.adblockManager, BrowserActivity.ADBLOCK_BRIDGE, {}, currentPageUrlRef.get() ?: startUrl,
              BrowserActivityCallback(0, topBarVisible, topBarScrollAccumulator),
              touchCoords, imageMenuOffset, readerController, currentPageUrlRef, currentPageSerialRef, contentScript,
              cosmeticScript,
            ),
            Modifier.fillMaxSize(),
          )
        }
        // Placed after the WebView in the Box so the menu draws above the page.
        ImageMenu(imageMenuOffset, webViewRef)
      }
    }
  }
}

// The long-pressed image's menu at the touch point: open the image, or copy its address.
@Composable
private fun ImageMenu(
  offset: MutableState<IntOffset?>,
  webViewRef: Array<WebView?>,
) {
  // Nothing is drawn until a long press sets an offset, and nothing while no WebView is held.
  val at = offset.value ?: return
  val webView = webViewRef[0] ?: return
  // The hit test is read once per touch point; a hit with no URL shows no menu.
  val imageUrl = remember(at) { webView.hitTestResult.extra } ?: return
  Box(Modifier.offset { at }) {
    DropdownMenu(expanded = true, onDismissRequest = { offset.value = null }) {
      DropdownMenuItem(text = { Text(stringResource(R.string.browser_open_image)) }, onClick = {
        offset.value = null
        webView.loadUrl(imageUrl)
      })
      DropdownMenuItem(text = { Text(stringResource(R.string.browser_copy_image_link)) }, onClick = {
        offset.value = null
        webView.context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(imageUrl, imageUrl))
      })
    }
  }
}
