package uniffi.translator

/**
 * Result for one piece of mixed-language text.
 */
data class MixedTextTranslationResult (
    var `translations`: List<uniffi.translator.TextTranslation>, 
    var `nothingReason`: uniffi.translator.NothingReason?
) {
    /**
     * Empty companion object lets callers add static-style extension functions.
     */
    companion object
}
