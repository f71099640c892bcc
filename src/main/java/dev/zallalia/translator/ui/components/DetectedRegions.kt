package dev.zallalia.translator.ui.components

/** A text box found by detection, as the core reports it. */
typealias DetectionBox = uniffi.translator_core.DetectedTextBox

/**
 * Pairs the detection boxes with the pixel size of the image they were found in.
 */
data class DetectedRegions(
  val imageWidth: Int,
  val imageHeight: Int,
  val boxes: List<DetectionBox>,
)
