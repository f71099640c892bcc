/*
 * Wraps one code string; as a data class, equality compares that string.
 */
package uniffi.translator

data class DictionaryCode (
    var `code`: kotlin.String
) {
    companion object
}
