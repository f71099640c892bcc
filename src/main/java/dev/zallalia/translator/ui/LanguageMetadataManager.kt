package dev.zallalia.translator.ui

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.LanguageStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Per-language metadata (favorites) of the catalog's languages, stored in preferences under
 * `lang_<code>` as JSON.
 */
class LanguageMetadataManager(
  private val store: DataStore<Preferences>,
  languageStateManager: LanguageStateManager,
  scope: CoroutineScope,
) {
  @Suppress("UNCHECKED_CAST")
  val metadata: StateFlow<Map<Language, LanguageMetadata>> =
    combine(store.data, languageStateManager.languageState.map { it.allLanguages() }, CombineTransform(1))
      .map { it as Map<Language, LanguageMetadata> }
      .stateIn(scope, SharingStarted.Eagerly, emptyMap())
}
