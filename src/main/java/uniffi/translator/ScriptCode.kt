/*
 * Wraps one string code in its own type, with data-class equality and hashing taken from that
 * string.
 */
package uniffi.translator

data class ScriptCode(
    var `code`: kotlin.String
) {
    companion object
}
