package uniffi.translator_core

/** How an overlay block lays out its text; sent as its 1-based position. */
enum class OverlayLayoutMode {
    /**
     * Reordering entries changes their wire values; HORIZONTAL travels as 1.
     */
    HORIZONTAL,
    VERTICAL,
}
