/*
 * Pairs background and foreground colors, each an unsigned packed ARGB value.
 */
package uniffi.translator

data class OverlayColors (
    var `backgroundArgb`: kotlin.UInt, 
    var `foregroundArgb`: kotlin.UInt
) {
    companion object
}
