/*
 * Describes a download to perform and the inputs each job needs; each request maps through id to a
 * DownloadId, so requests that differ only in payload can share one id.
 */
package dev.zallalia.translator

sealed interface DownloadRequest {
  val id: DownloadId

  data class Core(
    val language: Language,
  ) : DownloadRequest {
    override val id: DownloadId get() = DownloadId.Core(language)
  }

  data class Dictionary(
    val language: Language,
  ) : DownloadRequest {
    override val id: DownloadId get() = DownloadId.Dictionary(language)
  }

  data class Tts(
    val language: Language,
    val packId: String,
  ) : DownloadRequest {
    override val id: DownloadId get() = DownloadId.Tts(language, packId)
  }

  data object Catalog : DownloadRequest {
    override val id: DownloadId get() = DownloadId.Catalog
  }

  data object Repair : DownloadRequest {
    override val id: DownloadId get() = DownloadId.Repair
  }

  data class TranslationUpgrade(
    val languages: List<Language>,
  ) : DownloadRequest {
    /**
     * The language list is not part of the id, so upgrades for different language sets share the
     * single TranslationUpgrade id.
     */
    override val id: DownloadId get() = DownloadId.TranslationUpgrade
  }

  data class TtsUpgrade(
    val languages: List<Language>,
  ) : DownloadRequest {
    override val id: DownloadId get() = DownloadId.TtsUpgrade
  }

  data class OcrUpgrade(
    val languages: List<String>,
    val engine: String = "ppocr",
  ) : DownloadRequest {
    /**
     * Only engine enters the id; requests with different language lists but the same engine yield
     * equal ids.
     */
    override val id: DownloadId get() = DownloadId.OcrUpgrade(engine)
  }

  data class Support(
    val kind: SupportKind = SupportKind.ADBLOCK,
  ) : DownloadRequest {
    override val id: DownloadId get() = DownloadId.Support(kind)
  }
}
