package dev.zallalia.translator

import kotlinx.serialization.Serializable

/**
 * Everything the user can set. SettingsManager keeps it; fields missing from stored data take
 * these defaults.
 */
@Serializable
data class AppSettings(
  // Language detection (CLD) off keeps the chosen source as it is.
  val disableCLD: Boolean = false,
  // Preferred target when a source needs one; empty for none.
  val defaultTargetLanguageCode: String = "",
  val showTransliterationOnInput: Boolean = true,
  val addSpacesForJapaneseTransliteration: Boolean = false,
  // Chosen voice per language code, as encodeVoiceOverride writes it.
  val ttsVoiceOverrides: Map<String, String> = emptyMap(),
  // Speed per language and voice, keyed by ttsPlaybackSpeedOverrideKey.
  val ttsPlaybackSpeedOverrides: Map<String, Float> = emptyMap(),
  val ttsPlaybackSpeed: Float = 1.0f,
  // Where the language catalog index is downloaded from.
  val catalogIndexUrl: String = "",
)
