package uniffi.translator

/** Why a translation produced no text; sent as its 1-based position. */
enum class NothingReason {
    /**
     * Reordering these constants changes their wire values: EMPTY_INPUT is 1.
     */
    EMPTY_INPUT,
    SAME_LANGUAGE,
    MISSING_MODEL,
}
