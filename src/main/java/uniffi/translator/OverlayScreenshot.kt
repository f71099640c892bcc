/*
 * Holds a screenshot as raw RGBA bytes plus its pixel size.
 */
package uniffi.translator

data class OverlayScreenshot (
    var rgbaBytes: ByteArray, 
    var width: kotlin.UInt, 
    var height: kotlin.UInt
) {
    companion object
}
