package uniffi.translator

/** How well a refined document quad is supported by edges; sent as its 1-based position. */
enum class QuadQuality {
    /**
     * New constants go last, so GOOD, WEAK and POOR keep 1, 2 and 3.
     */
    GOOD,
    WEAK,
    POOR,
}
