package dev.zallalia.translator.ui.screens

import dev.zallalia.translator.LangAvailability
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageBundle
import java.util.Locale

/**
 * One language of the language manager: what is installed (downloadedBundles is empty when
 * nothing is), its translation pack's download size, whether a voice pack, dictionary or OCR pack
 * exists for it, whether its dictionary is shared, and whether an update waits.
 */
data class LanguageAssetRow(
  val language: Language,
  val downloadedBundles: List<LanguageBundle>,
  val availability: LangAvailability? = null,
  val downloadSize: Long = 0L,
  val hasDictionary: Boolean = false,
  val hasTts: Boolean = false,
  val hasOcr: Boolean = false,
  val dictionaryShared: Boolean = false,
  val hasUpdate: Boolean = false,
)

/** Languages whose OCR packs (engine ppocr, or their own) are older than the catalog's. */
data class PaddleUpgrade(
  val languages: List<String>,
  val totalBytes: Long,
)

/** A word list with a newer version: from language to targetLanguage. */
data class TranslationUpgradePair(
  val language: Language,
  val targetLanguage: Language,
)

/**
 * All word-list pairs that have a newer version, with totalBytes for fetching the whole set.
 */
data class TranslationUpgrade(
  val languages: List<TranslationUpgradePair>,
  val totalBytes: Long,
)

/** Deleting a dictionary that other languages share waits for this prompt's answer. */
data class SharedDictionaryDeletePrompt(
  val ownerDictionaryCode: String,
  val language: String,
  val primaryDeletion: () -> Unit,
  val dependentDeletions: List<SharedDictionaryDependencyDeletion>,
)

/** One other language that loses the shared dictionary, and its own delete. */
data class SharedDictionaryDependencyDeletion(
  val language: String,
  val onDelete: () -> Unit,
)

/** A voice as the voice picker shows it. */
data class TtsVoiceDisplayInfo(
  val voiceCode: String,
)

/** The voice picker asked for a language (TtsVoicePickerDialog shows it). */
data class TtsVoicePickerPrompt(
  val language: Language,
  val siblings: List<TtsVoiceDisplayInfo>,
)

/** The name the language manager shows. */
val Language.fullName: String get() = displayName

/** A byte count for people: 512 B, 1.2 kB, 3.4 MB. */
fun formatSize(bytes: Long): String =
  when {
    // Units are decimal (1000, not 1024), and negative counts also land in this branch: -5 gives
    // "-5 B".
    bytes < 1000 -> "$bytes B"
    // Locale.ROOT keeps the decimal point a dot whatever the device locale. One decimal is
    // rounded, not cut, so 1_540 gives "1.5 kB" and 999_999 gives "1000.0 kB", not "1.0 MB".
    bytes < 1_000_000 -> String.format(Locale.ROOT, "%.1f kB", bytes / 1000.0)
    else -> String.format(Locale.ROOT, "%.1f MB", bytes / 1_000_000.0)
  }
