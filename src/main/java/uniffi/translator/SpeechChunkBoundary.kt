package uniffi.translator

/** What ends a phoneme chunk; sent as its 1-based position. */
enum class SpeechChunkBoundary {
    /**
     * Wire values follow declaration order: WORD is 1, up to PARAGRAPH at 4.
     */
    WORD,
    CLAUSE,
    SENTENCE,
    PARAGRAPH,
}
