/*
 * Pairs a piece of phoneme text with the boundary that follows it.
 */
package uniffi.translator

data class PhonemeChunk (
    var content: kotlin.String, 
    var boundaryAfter: SpeechChunkBoundary
) {
    companion object
}
