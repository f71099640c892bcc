/*
 * Describes one text block for an overlay: its source text and translation, bounding box, lines,
 * layout hints and ARGB colours.
 */
package uniffi.translator

data class PreparedTextBlock (
    var sourceText: kotlin.String, 
    var translatedText: kotlin.String, 
    var boundingBox: Rect, 
    var lines: List<PreparedTextLine>, 
    var layoutHints: OverlayLayoutHints, 
    var backgroundArgb: kotlin.UInt, 
    var foregroundArgb: kotlin.UInt
) {
    companion object
}
