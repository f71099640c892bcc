/*
 * Mutable data class holding one two-dimensional point as float x and y.
 */
package uniffi.translator

data class DocumentPoint (
    var `x`: Float, 
    var `y`: Float
) {
    companion object
}
