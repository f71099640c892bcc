/*
 * Keeps a favorite flag for each catalog language. The metadata flow joins the stored preferences
 * with the language list from the language state. toggleFavorite writes one language's entry back.
 * It updates the caller's Compose state synchronously and then writes the JSON in the manager's
 * scope, so the screen changes before the store does. Once the edit lands, store.data emits again
 * and metadata follows.
 */
package dev.zallalia.translator.ui

import androidx.datastore.core.DataStore
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.LanguageStateManager
import dev.zallalia.translator.ui.screens.FavoriteEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Per-language metadata (favorites) of the catalog's languages, stored in preferences under
 * `lang_<code>` as JSON.
 */
class LanguageMetadataManager(
  private val store: DataStore<Preferences>,
  languageStateManager: LanguageStateManager,
  private val scope: CoroutineScope,
) {
  /**
   * Sharing starts eagerly with an empty map, so metadata.value stays empty until the first
   * combined emission. The cast does not check the map's key and value types at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  val metadata: StateFlow<Map<Language, LanguageMetadata>> =
    combine(store.data, languageStateManager.languageState.map { it.allLanguages() }, CombineTransform(1))
      .map { it as Map<Language, LanguageMetadata> }
      .stateIn(scope, SharingStarted.Eagerly, emptyMap())

  /** Stars or unstars the language: the screen's state at once, the stored metadata after. */
  fun toggleFavorite(language: Language, state: MutableState<Map<Language, LanguageMetadata>>) {
    // A language missing from the state counts as not a favorite, so its first toggle stars it.
    val event = if (state.value[language]?.favorite == true) FavoriteEvent.Unstar(language) else FavoriteEvent.Star(language)
    val metadata = LanguageMetadata(favorite = event is FavoriteEvent.Star)
    state.value += language to metadata
    scope.launch {
      store.edit { it[stringPreferencesKey("lang_${language.code}")] = Json.encodeToString(LanguageMetadata.serializer(), metadata) }
    }
  }
}
