package dev.zallalia.translator.ui.components

/**
 * Pairs the detection boxes with the pixel size of the image they were found in.
 */
data class DetectedRegions(
  val imageWidth: Int,
  val imageHeight: Int,
  val boxes: List<DetectionBox>,
)
