package dev.zallalia.translator.browser

import android.webkit.WebChromeClient

/** The browser's chrome client: the WebView's own handling of dialogs, titles and progress. */
internal class BrowserWebChromeClient : WebChromeClient()
