package uniffi.translator

/** Kind of a translator failure; sent as its 1-based position. */
enum class TranslatorErrorKind {
    /**
     * Wire values are MISSING_MODEL 1, INVALID_INPUT 2 and INTERNAL 3; append new kinds last.
     */
    MISSING_MODEL,
    INVALID_INPUT,
    INTERNAL,
}
