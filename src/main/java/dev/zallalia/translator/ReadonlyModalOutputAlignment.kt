package dev.zallalia.translator

/** Where the read-only translation popup sits on the screen. */
enum class ReadonlyModalOutputAlignment {
  /**
   * Placement along the screen's height, from the top edge to the bottom.
   */
  TOP,
  CENTER,
  BOTTOM,
}
