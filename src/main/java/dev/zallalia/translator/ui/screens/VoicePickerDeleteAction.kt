/*
 * Deletes one TTS voice pack for a language when invoked as a plain callback. If that pack is the
 * selected voice, it first moves the language's override to another pack or removes the override.
 * After that it asks languageStateManager to delete the pack.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.MutableState

import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageStateManager
import dev.zallalia.translator.SettingsManager
import dev.zallalia.translator.encodeVoiceOverride

class VoicePickerDeleteAction(
  private val region: VoiceWithRegion,
  private val selectedVoiceName: String,
  private val voicePacks: ArrayList<VoiceWithRegion>,
  private val language: Language,
  private val settingsManager: SettingsManager,
  private val languageStateManager: LanguageStateManager,
  private val settings: MutableState<AppSettings>,
) : () -> Unit {
  override fun invoke() {
    // When the removed voice is the selected one, switch the override to another pack or clear it
    if (region.pack.displayName == selectedVoiceName) {
      // Matching on packId skips every entry of the pack being deleted. For example, with packs A
      // (selected), B and C, deleting A picks B.
      val fallbackReg = voicePacks.firstOrNull { it.pack.packId != region.pack.packId }
      val newOverrides =
        if (fallbackReg != null) {
          val fallbackPack = fallbackReg.pack
          settings.value.ttsVoiceOverrides + (language.code to encodeVoiceOverride(fallbackPack.packId, fallbackPack.displayName))
        } else {
          settings.value.ttsVoiceOverrides - language.code
        }
      settingsManager.updateSettings(
        settings.value.copy(
          ttsVoiceOverrides = newOverrides,
        ),
      )
    }
    // This runs whether or not the override changed, and only after the settings update above.
    languageStateManager.deleteTtsPack(region.pack.packId, language)
  }
}
