package uniffi.translator_core

/** Line drawn through or under a styled span; sent as its 1-based position. */
enum class LineDecoration {
    /**
     * Reordering entries changes their wire values; UNDERLINE travels as 1.
     */
    UNDERLINE,
    STRIKETHROUGH,
}
