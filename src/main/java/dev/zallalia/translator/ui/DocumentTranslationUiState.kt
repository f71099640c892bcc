package dev.zallalia.translator.ui

import dev.zallalia.translator.PdfPhaseProgress

/**
 * Immutable snapshot of one document translation task; progress fields are nullable because not
 * every task reports PDF phases or a measurable fraction.
 */
data class DocumentTranslationUiState(
  val taskId: Long,
  val fileName: String,
  val fileSizeBytes: Long,
  val outputPath: String?,
  val outputFileName: String?,
  val outputMimeType: String?,
  val errorMessage: String?,
  val progressLabelRes: Int,
  val pdfPhases: PdfPhaseProgress?,
  val progressFraction: Float?,
) {
  /**
   * True only while both outputPath and errorMessage are null; setting either one ends
   * translating, whether a result or an error arrived.
   */
  val isTranslating: Boolean
    get() = outputPath == null && errorMessage == null
}
