package dev.zallalia.translator

import kotlinx.serialization.Serializable

/** The screen overlays' remembered source: detected from the screen, or a language by its code. */
@Serializable
sealed interface RememberedOverlaySource {
  /**
   * Its own case, so a remembered "detect" stays apart from any language code.
   */
  @Serializable
  data object Auto : RememberedOverlaySource

  @Serializable
  data class Fixed(val code: String) : RememberedOverlaySource
}
