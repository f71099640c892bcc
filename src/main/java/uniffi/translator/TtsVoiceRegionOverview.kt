/*
 * Pairs a region code and display name with overview entries for that region's voices.
 */
package uniffi.translator

data class TtsVoiceRegionOverview (
    var code: kotlin.String, 
    var displayName: kotlin.String, 
    var voices: List<TtsVoiceOverview>
) {
    companion object
}
