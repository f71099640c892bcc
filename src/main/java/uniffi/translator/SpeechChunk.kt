/*
 * Holds speech content, a flag marking it as phonemes, and a nullable pauseAfterMs integer.
 */
package uniffi.translator

data class SpeechChunk(
    var `content`: kotlin.String, 
    var `isPhonemes`: kotlin.Boolean, 
    var `pauseAfterMs`: kotlin.Int?
) {
    companion object
}
