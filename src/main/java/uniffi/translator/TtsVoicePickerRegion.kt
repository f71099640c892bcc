/*
 * Groups one region's code and display name with the voice packs offered under it.
 */
package uniffi.translator

data class TtsVoicePickerRegion (
    var code: kotlin.String, 
    var displayName: kotlin.String, 
    var voices: List<TtsVoicePackInfo>
) {
    companion object
}
