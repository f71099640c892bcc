/*
 * Holds a recognized text line, its boxes, a float confidence and a nullable sourceCode.
 */
package uniffi.translator

data class RecognizedTextLine(
    var `rect`: Rect, 
    var `orientedBox`: OrientedRect, 
    var `text`: kotlin.String, 
    var `confidence`: kotlin.Float, 
    var `sourceCode`: kotlin.String?
) {
    companion object
}
