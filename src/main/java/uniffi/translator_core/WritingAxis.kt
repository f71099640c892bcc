package uniffi.translator_core

/** Direction a line of words runs in; sent as its 1-based position. */
enum class WritingAxis {
    /**
     * Order sets the wire values: HORIZONTAL is 1, VERTICAL is 2.
     */
    HORIZONTAL,
    VERTICAL,
}
