package uniffi.translator_core

/** How the background behind translated overlay text is painted; sent as its 1-based position. */
enum class BackgroundMode {
    /**
     * SOLID is 1 and BLUR is 2 on the wire; keep this order.
     */
    SOLID,
    BLUR,
}
