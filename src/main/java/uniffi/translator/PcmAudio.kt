/*
 * Holds audio as signed 16-bit PCM samples with their sample rate.
 */
package uniffi.translator

data class PcmAudio (
    var sampleRate: kotlin.Int, 
    var pcmSamples: List<kotlin.Short>
) {
    companion object
}
