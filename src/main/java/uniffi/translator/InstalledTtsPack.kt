package uniffi.translator

/**
 * One installed TTS voice pack. A pack can contain multiple speakers,
 * which are listed in [voices].
 */
data class InstalledTtsPack(
    /** Identifier of the pack. */
    var packId: String,
    /** Display name of the pack. */
    var displayName: String,
    /** Per-speaker entries within the pack. */
    var voices: List<TtsSpeakerEntry>,
) {
    /**
     * Empty companion object so extension members can be declared on InstalledTtsPack.Companion.
     */
    companion object
}
