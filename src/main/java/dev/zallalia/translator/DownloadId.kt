/*
 * Identifies a download job by value: data classes and objects compare by their fields, so
 * matching ids are equal.
 */
package dev.zallalia.translator

sealed interface DownloadId {
  data class Core(
    val language: Language,
  ) : DownloadId

  data class Dictionary(
    val language: Language,
  ) : DownloadId

  /**
   * Keyed by both language and pack, so one language can have several distinct voice-pack ids.
   */
  data class Tts(
    val language: Language,
    val packId: String,
  ) : DownloadId

  data object Catalog : DownloadId

  data object Repair : DownloadId

  data object TranslationUpgrade : DownloadId

  data object TtsUpgrade : DownloadId

  data class OcrUpgrade(
    val engine: String = "ppocr",
  ) : DownloadId

  data class Support(
    val kind: SupportKind = SupportKind.ADBLOCK,
  ) : DownloadId
}
