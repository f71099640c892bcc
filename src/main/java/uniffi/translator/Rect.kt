/*
 * An axis-aligned rectangle given by four unsigned edge coordinates, so no edge can be negative.
 */
package uniffi.translator

data class Rect(
    var `left`: kotlin.UInt, 
    var `top`: kotlin.UInt, 
    var `right`: kotlin.UInt, 
    var `bottom`: kotlin.UInt
) {
    companion object
}
