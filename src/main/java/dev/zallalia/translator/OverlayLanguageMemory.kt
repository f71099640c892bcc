/*
 * Serializable record of the overlay's remembered source and its target language code.
 */
package dev.zallalia.translator

import kotlinx.serialization.Serializable

@Serializable
data class OverlayLanguageMemory(
  val source: RememberedOverlaySource,
  val targetCode: String,
)
