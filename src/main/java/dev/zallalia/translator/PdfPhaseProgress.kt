/*
 * Holds one immutable progress snapshot: text as a fraction plus a total, images and rasters as
 * current-of-total counts.
 */
package dev.zallalia.translator

data class PdfPhaseProgress(
  val textFraction: Float,
  val textTotal: Int,
  val imageCurrent: Int,
  val imageTotal: Int,
  val rasterCurrent: Int,
  val rasterTotal: Int,
)
