/*
 * Pairs a source span with a target span, each as unsigned begin and end positions.
 */
package uniffi.translator

public data class TokenAlignment (
    var `srcBegin`: kotlin.ULong,
    var `srcEnd`: kotlin.ULong,
    var `tgtBegin`: kotlin.ULong,
    var `tgtEnd`: kotlin.ULong
) {
    companion object
}
