/*
 * Holds one mutable name string as a data class with value equality.
 */
package uniffi.translator

data class VoiceName (var `name`: kotlin.String) {
    companion object
}
