/*
 * Pairs a TtsVoicePackInfo with a flag recording whether it is installed.
 */
package uniffi.translator

data class TtsVoiceOverview(
    var `packInfo`: TtsVoicePackInfo, 
    var `installed`: kotlin.Boolean
) {
    companion object
}
