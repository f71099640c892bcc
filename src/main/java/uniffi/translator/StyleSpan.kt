/*
 * Marks a start-to-end range with an optional text style applied.
 */
package uniffi.translator

data class StyleSpan (
        var start: UInt
        ,
        var end: UInt
        ,
        var style: TextStyle?
) {
    companion object
}
