/*
 * Moves an OcrImage across the boundary as a 64-bit handle. lower takes a cloned handle from the
 * object, and lift wraps an incoming handle in a new OcrImage. Because write calls lower, every
 * write clones a handle.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeOcrImage: FfiConverter<OcrImage, Long> {
    override fun lift(value: Long): OcrImage {
        return OcrImage(UniffiWithHandle.INSTANCE, value)
    }

    override fun read(buffer: ByteBuffer): OcrImage {
        // Handles are always written as 8 bytes.
        return lift(buffer.getLong())
    }

    override fun lower(value: OcrImage): Long {
        return value.uniffiCloneHandle()
    }

    override fun allocationSize(value: OcrImage): ULong = 8UL

    override fun write(value: OcrImage, buffer: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buffer.putLong(lower(value))
    }
}
