/*
 * Holds a name, a Long speaker id and a separate display name string.
 */
package uniffi.translator

data class TtsVoiceOption(
    var `name`: kotlin.String, 
    var `speakerId`: kotlin.Long, 
    var `displayName`: kotlin.String
) {
    companion object
}
