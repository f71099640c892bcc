package dev.zallalia.translator

/**
 * The target is kept as a plain code string, while the source uses RememberedOverlaySource.
 */
data class OverlayLanguageMemory(
  val source: RememberedOverlaySource,
  val targetCode: String,
)
