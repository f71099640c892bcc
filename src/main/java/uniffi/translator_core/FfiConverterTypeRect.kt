/*
 * Encodes a Rect as four edge values in the order left, top, right, bottom, and decodes them in
 * that same order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

/**
 * The Java class holds the four unsigned edges in ints; Int and UInt share the wire form.
 */
public object FfiConverterTypeRect: FfiConverterRustBuffer<Rect> {
    /**
     * The four reads are positional, so swapping any two would transpose edges without raising an
     * error.
     */
    override fun read(buf: ByteBuffer): Rect {
        return Rect(
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    override fun allocationSize(value: Rect) = (
            FfiConverterInt.allocationSize(value.`left`) +
            FfiConverterInt.allocationSize(value.`top`) +
            FfiConverterInt.allocationSize(value.`right`) +
            FfiConverterInt.allocationSize(value.`bottom`)
    )

    /**
     * This must match read's order, so a change here needs the same change there.
     */
    override fun write(value: Rect, buf: ByteBuffer) {
        FfiConverterInt.write(value.`left`, buf)
        FfiConverterInt.write(value.`top`, buf)
        FfiConverterInt.write(value.`right`, buf)
        FfiConverterInt.write(value.`bottom`, buf)
    }
}
