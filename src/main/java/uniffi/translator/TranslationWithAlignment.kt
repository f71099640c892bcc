/*
 * Bundles a source text and its translation with a list of TokenAlignment span pairs.
 */
package uniffi.translator

public data class TranslationWithAlignment (
    var `sourceText`: kotlin.String,
    var `translatedText`: kotlin.String,
    var `alignments`: List<TokenAlignment>
) {
    companion object
}
