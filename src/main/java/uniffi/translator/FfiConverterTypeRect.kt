/*
 * Serializes a Rect as four unsigned ints in the fixed order left, top, right, bottom. Read, write
 * and allocationSize must keep that same order, or the fields land in the wrong slots.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeRect: FfiConverterRustBuffer<Rect> {
    override fun read(buf: ByteBuffer): Rect {
        return Rect(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    /**
     * Sums the four field sizes so that a caller can size the buffer before write fills it.
     */
    override fun allocationSize(value: Rect) = (
            FfiConverterUInt.allocationSize(value.left) +
            FfiConverterUInt.allocationSize(value.top) +
            FfiConverterUInt.allocationSize(value.right) +
            FfiConverterUInt.allocationSize(value.bottom)
    )

    override fun write(value: Rect, buf: ByteBuffer) {
            FfiConverterUInt.write(value.left, buf)
            FfiConverterUInt.write(value.top, buf)
            FfiConverterUInt.write(value.right, buf)
            FfiConverterUInt.write(value.bottom, buf)
    }
}
