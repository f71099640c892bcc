/*
 * One detected text region: an axis rectangle, two oriented boxes, flat contour floats and a
 * score.
 */
package uniffi.translator

data class DetectedTextBox (
    var `rect`: uniffi.translator.Rect, 
    var `orientedBox`: uniffi.translator.OrientedRect, 
    var `tightBox`: uniffi.translator.OrientedRect, 
    var `contour`: List<Float>, 
    var `score`: Float
) {
    companion object
}
