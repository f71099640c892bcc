/*
 * Holds a name with an Int speaker id, compared by value as a data class.
 */
package uniffi.translator

data class TtsSpeakerEntry(
    var `name`: kotlin.String,
    var `speakerId`: kotlin.Int
) {
    companion object
}
