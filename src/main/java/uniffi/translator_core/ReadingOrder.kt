package uniffi.translator_core

/** Order OCR reads blocks in; sent as its 1-based position. */
enum class ReadingOrder {
    /**
     * Reordering entries changes their wire values; LEFT_TO_RIGHT travels as 1.
     */
    LEFT_TO_RIGHT,
    TOP_TO_BOTTOM_RIGHT_TO_LEFT,
}
