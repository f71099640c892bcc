/*
 * Holds translated styled blocks with an optional nothing-reason and error message.
 */
package uniffi.translator

data class StructuredTranslationResult (
        var blocks: List<TranslatedStyledBlock>
        ,
        var nothingReason: NothingReason?
        ,
        var errorMessage: String?
) {
    companion object
}
