package dev.zallalia.translator

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/**
 * Keeps AppSettings in DataStore Preferences as one JSON value. The stored value is read once when
 * the manager is made; after that settings follows every update at once and the store follows in
 * the background. Each write stores the latest settings, so writes finishing out of order still
 * leave the last update stored.
 */
class SettingsManager(
  private val store: DataStore<Preferences>,
  private val scope: CoroutineScope,
) {
  private val json = Json { ignoreUnknownKeys = true }

  private val _settings =
    MutableStateFlow(
      runBlocking { store.data.first()[SETTINGS_KEY] }
        ?.let { json.decodeFromString(AppSettings.serializer(), it) }
        ?: AppSettings(),
    )
  val settings: StateFlow<AppSettings> = _settings.asStateFlow()

  fun updateSettings(settings: AppSettings) {
    _settings.value = settings
    scope.launch {
      store.edit { it[SETTINGS_KEY] = json.encodeToString(AppSettings.serializer(), _settings.value) }
    }
  }

  private companion object {
    val SETTINGS_KEY = stringPreferencesKey("settings")
  }
}
