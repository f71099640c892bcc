package uniffi.translator_align

import java.nio.ByteBuffer

/**
 * Lifts the image that warp_document_rgba returns: the RGBA bytes (an i32 length, then the
 * bytes), then width and height as u32.
 */
public object FfiConverterTypeWarpedImageRgba {
    fun lift(rbuf: RustBuffer.ByValue): WarpedImageRgba {
        val buf = rbuf.asByteBuffer()!!
        try {
            val item = read(buf)
            // Leftover bytes mean the two sides disagree on the layout, so the image is rejected.
            if (buf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }

    fun read(buf: ByteBuffer): WarpedImageRgba {
        val rgba = ByteArray(buf.getInt())
        buf.get(rgba)
        // Arguments evaluate left to right, so width is read before height.
        return WarpedImageRgba(rgba, buf.getInt().toUInt(), buf.getInt().toUInt())
    }
}
