package uniffi.translator_core

/** Whether speech reads URLs and hashtags aloud; sent as its 1-based position. */
enum class UrlsAndHashtags {
    /**
     * Order sets the wire values: READ is 1, SKIP is 2.
     */
    READ,
    SKIP,
}
