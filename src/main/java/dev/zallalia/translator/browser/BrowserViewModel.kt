package dev.zallalia.translator.browser

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import dev.zallalia.translator.Language
import dev.zallalia.translator.MainSelection
import dev.zallalia.translator.TargetTabs
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.TranslatorMessage
import dev.zallalia.translator.ui.MainSelectionRules
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The browser's model: the language pair its pages are translated with. It starts from the pair
 * the main screen would pick (MainSelectionRules) and follows the top bar's language row.
 */
class BrowserViewModel(
  application: Application,
) : AndroidViewModel(application) {
  private val app = application as TranslatorApplication
  val languageStateManager = app.languageStateManager
  val languageMetadataManager = app.languageMetadataManager

  /**
   * Built anew on each call, so it always sees the current language state, settings and metadata.
   */
  private fun rules() =
    MainSelectionRules(
      languageStateManager.languageState.value,
      app.settingsManager.settings.value,
      languageMetadataManager.metadata.value,
      languageStateManager::canTranslate,
    )

  // Source and target; null while no pair is installed.
  private val _pair = MutableStateFlow((rules().initial() as? MainSelection.Ready)?.let { it.source to it.targets.active })
  val pair: StateFlow<Pair<Language, Language>?> = _pair.asStateFlow()

  /** The language row's messages: a new source (the target follows when it must), target, or swap. */
  fun onMessage(message: TranslatorMessage) {
    // Without a pair every message is ignored.
    val (from, to) = _pair.value ?: return
    // StateFlow does not emit a value equal to the current one, so an unchanged pair rebuilds no
    // WebView.
    _pair.value =
      when (message) {
        is TranslatorMessage.FromLang -> rules().normalized(message.language, TargetTabs(emptyList(), to, emptyList())).let { it.source to it.targets.active }
        is TranslatorMessage.ToLang -> from to message.language
        TranslatorMessage.SwapLanguages -> to to from
        else -> return
      }
  }
}
