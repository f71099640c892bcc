/*
 * Holds a text line with its two boxes, per-word rectangles, and background and foreground colours
 * as ARGB UInts.
 */
package uniffi.translator

data class PreparedTextLine(
    var `text`: kotlin.String, 
    var `boundingBox`: Rect, 
    var `orientedBox`: OrientedRect, 
    var `wordRects`: List<Rect>, 
    var `backgroundArgb`: kotlin.UInt, 
    var `foregroundArgb`: kotlin.UInt
) {
    companion object
}
