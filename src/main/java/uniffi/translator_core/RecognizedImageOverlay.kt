package uniffi.translator_core

/**
 * A prepared image overlay together with the language code of its source text.
 */
data class RecognizedImageOverlay (
    var `overlay`: PreparedImageOverlay, 
    var `sourceCode`: LanguageCode
)
