/*
 * Holds one voice pack's id, display name, size in bytes, and an optional quality label and sample
 * URL.
 */
package uniffi.translator

data class TtsVoicePackInfo (
    var packId: kotlin.String, 
    var displayName: kotlin.String, 
    var quality: kotlin.String?, 
    var sizeBytes: kotlin.ULong, 
    var sampleUrl: kotlin.String?
) {
    companion object
}
