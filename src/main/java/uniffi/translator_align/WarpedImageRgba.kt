/*
 * Pairs RGBA image bytes with a width and height; the data class compares rgba by array identity,
 * not by contents.
 */
package uniffi.translator_align

data class WarpedImageRgba (
    var rgba: kotlin.ByteArray,
    var width: kotlin.UInt,
    var height: kotlin.UInt
) {
}
