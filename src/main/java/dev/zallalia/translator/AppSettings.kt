package dev.zallalia.translator

import kotlinx.serialization.Serializable
import uniffi.translator_core.BackgroundMode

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
  // Media access as last granted, and whether the user asked for it.
  val hasMediaPermissions: Boolean = false,
  val requestMediaPermissions: Boolean = false,
  // Language codes picked in settings; empty for none.
  val hostLanguage: String = "",
  val appLanguage: String = "",
  val prioritizeSpeedInLongPressMenu: Boolean = false,
  val simplifyLongPressMenu: Boolean = false,
  val autoLongPress: Boolean = false,
  val advancedBrowserFeatures: Boolean = false,
  val fallbackTranslator: Boolean = false,
  val seedSelectedTranslationWriteToDictionary: Boolean = false,
  val dittoPlusEnabled: Boolean = false,
  val dittoPlusRulesPath: String = "",
  val dittoPlusApplyRegionalSources: Boolean = false,
  val highContrastUi: Boolean = false,
  val displayOcrWordByWord: Boolean = false,
  val disableTapToDismiss: Boolean = false,
  // Local HTTP translation server; the port and bind mode are kept while it is off.
  val httpServerEnabled: Boolean = false,
  val httpServerPort: Int = 8080,
  val httpServerBindMode: HttpServerBindMode = HttpServerBindMode.LOCALHOST,
  val ttsReadUrlsAndHashtags: Boolean = false,
  // Read-only popup: output only, its position, and its height as a fraction of the screen
  // (ReadonlyPopupSize's default, 0.35).
  val onlyShowOutputOnReadonlyModal: Boolean = false,
  val outputAlignment: ReadonlyModalOutputAlignment = ReadonlyModalOutputAlignment.BOTTOM,
  val readonlyModalCompactHeightFactor: Float = 0.35f,
  // OCR: how the background behind overlay text is painted, the lowest word confidence kept (in
  // percent) and the longest image side in pixels.
  val backgroundMode: BackgroundMode = BackgroundMode.SOLID,
  val minConfidence: Int = 80,
  val maxImageSize: Int = 1600,
  // The language pair the language sync keeps downloaded (language codes; empty for none), and
  // what it still needs, which CatalogWatcher works out from the catalog.
  val sourceLanguage: String = "",
  val targetLanguage: String = "",
  val languageState: LanguageState = LanguageState.SOURCE_NONE,
  // The tap-to-translate notification, which opens the translation popup.
  val tapToTranslateEnabled: Boolean = false,
  // The languages the screen overlays (assistant, accessibility) last translated with.
  val overlayLanguages: OverlayLanguageMemory? = null,
) {
  // What the HTTP server follows, read from the flat fields above.
  val httpServer: HttpServerSettings
    get() = HttpServerSettings(httpServerEnabled, httpServerPort, httpServerBindMode)
}
