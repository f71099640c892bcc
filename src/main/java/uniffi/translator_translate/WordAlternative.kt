/*
 * Mutable data class pairing a text string with a Float prob.
 */
package uniffi.translator_translate

data class WordAlternative (
    var `text`: kotlin.String, 
    var `prob`: kotlin.Float
)
