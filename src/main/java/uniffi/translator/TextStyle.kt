/*
 * Describes text styling: optional colors, size and baseline shift, plus four boolean formatting
 * flags.
 */
package uniffi.translator

data class TextStyle (
        var textColor: UInt?
        ,
        var bgColor: UInt?
        ,
        var textSize: Float?
        ,
        var baselineShift: Float? = null
        ,
        var bold: kotlin.Boolean
        ,
        var italic: kotlin.Boolean
        ,
        var underline: kotlin.Boolean
        ,
        var strikethrough: kotlin.Boolean
) {
    companion object
}
