/*
 * Holds an RGBA byte array with its width and height, overriding equality so pixels compare by
 * content.
 */
package uniffi.translator

data class WarpedImageRgba (var `rgba`: kotlin.ByteArray, var `width`: kotlin.UInt, var `height`: kotlin.UInt) {
    companion object {}


    /**
     * A data class would compare the ByteArray by reference, so equals and hashCode are written
     * out to use its contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WarpedImageRgba) {
            return false
        }
        // The pixel array is compared by content, as hashCode hashes it.
        if (!`rgba`.contentEquals(other.`rgba`)) return false
        if (`width` != other.`width`) return false
        if (`height` != other.`height`) return false
        return true
    }

    /**
     * Combines the content hash h with width and then height as 31*(31*h + width.hashCode()) +
     * height.hashCode(), which agrees with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = `rgba`.contentHashCode()
        result = 31 * result + `width`.hashCode()
        result = 31 * result + `height`.hashCode()
        return result
    }
 }
