/*
 * Pairs a layout mode with a suggested font size in pixels.
 */
package uniffi.translator

data class OverlayLayoutHints (
    var `layoutMode`: uniffi.translator_core.OverlayLayoutMode, 
    var `suggestedFontSizePx`: kotlin.Float
) {
    companion object
}
