package dev.zallalia.translator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import dev.zallalia.translator.ui.TranslatorViewModel
import dev.zallalia.translator.ui.screens.TranslatorApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The app's window: the translator screen and the screens it leads to. */
class MainActivity : ComponentActivity() {
  private val viewModel: TranslatorViewModel by viewModels()

  // Set when the launching intent asks for the language manager; the app shows it and clears it.
  private val openLanguageManager = mutableStateOf(false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The launching intent is read here; intents that reach the running activity later arrive in
    // onNewIntent.
    openLanguageManager.value = intent.getBooleanExtra(EXTRA_OPEN_LANGUAGE_MANAGER, false)
    setContent { TranslatorApp(viewModel, LaunchMode.Normal, openLanguageManager) }
    // A recreated activity keeps its first intent, so its image is offered only when the activity
    // is first created.
    if (savedInstanceState == null) offerSharedImage(intent)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // This only ever sets the flag; the app clears it once the language manager is shown.
    if (intent.getBooleanExtra(EXTRA_OPEN_LANGUAGE_MANAGER, false)) openLanguageManager.value = true
    offerSharedImage(intent)
  }

  // An image shared into the app goes to the main screen once it collects shared images.
  private fun offerSharedImage(intent: Intent) {
    if (intent.action != Intent.ACTION_SEND || intent.type?.startsWith("image/") != true) return
    val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return
    lifecycleScope.launch {
      // The emit waits for a collector, so the URI is not sent before the main screen listens for
      // shared images.
      viewModel.pendingSharedImage.subscriptionCount.first { it > 0 }
      viewModel.pendingSharedImage.emit(uri)
    }
  }

  companion object {
    // TranslatorTtsSettingsRelayActivity sends it.
    const val EXTRA_OPEN_LANGUAGE_MANAGER = "dev.zallalia.translator.OPEN_LANGUAGE_MANAGER"
  }
}
