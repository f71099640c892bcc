package uniffi.translator

/** Part of a language pack that a download plan covers; sent as its 1-based position. */
enum class Feature {
    /**
     * CORE is sent as 1, DICTIONARY as 2 and TTS as 3, so keep this order.
     */
    CORE,
    DICTIONARY,
    TTS,
}
