package dev.zallalia.translator

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dev.zallalia.translator.ui.TranslatorViewModel
import dev.zallalia.translator.ui.screens.TranslatorApp

/** The app's window: the translator screen and the screens it leads to. */
class MainActivity : ComponentActivity() {
  private val viewModel: TranslatorViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent { TranslatorApp(viewModel, LaunchMode.Normal) }
  }
}
