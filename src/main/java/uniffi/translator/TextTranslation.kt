/*
 * Pairs a source text with its translated text.
 */
package uniffi.translator

data class TextTranslation (
        var sourceText: String
        ,
        var translatedText: String
) {
    companion object
}
