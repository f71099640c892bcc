package dev.zallalia.translator

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dev.zallalia.translator.ui.TranslatorViewModel
import dev.zallalia.translator.ui.screens.TranslatorApp

/**
 * The translation popup over the current screen. Text selected in another app arrives with the
 * system's PROCESS_TEXT action; the view model reads it from the intent's extras and translates it
 * at once. The tap-to-translate notification opens it with OPEN_POPUP, for text the user types or
 * pastes.
 */
class ProcessTextActivity : ComponentActivity() {
  /**
   * viewModels() scopes this view model to this activity, so it is a separate instance from
   * MainActivity's.
   */
  private val viewModel: TranslatorViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Every action other than PROCESS_TEXT, such as the notification's OPEN_POPUP, opens the
    // editable popup.
    val mode = if (intent.action == Intent.ACTION_PROCESS_TEXT) LaunchMode.ReadonlyPopup else LaunchMode.Popup
    setContent { TranslatorApp(viewModel, mode) }
  }
}
