/*
 * Serializes an OrientedRect as five floats in the order cx, cy, width, height, angleRadians, with
 * no tag or length prefix. allocationSize sums the five float sizes.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeOrientedRect : FfiConverterRustBuffer<OrientedRect> {
    override fun read(buf: ByteBuffer): OrientedRect {
        // Five identical float reads mean a misordered field would still decode without error,
        // only into the wrong slot, so this order must match write exactly.
        return OrientedRect(
            FfiConverterFloat.read(buf),
            FfiConverterFloat.read(buf),
            FfiConverterFloat.read(buf),
            FfiConverterFloat.read(buf),
            FfiConverterFloat.read(buf),
        )
    }

    override fun allocationSize(value: OrientedRect) = (
        FfiConverterFloat.allocationSize(value.cx) +
            FfiConverterFloat.allocationSize(value.cy) +
            FfiConverterFloat.allocationSize(value.width) +
            FfiConverterFloat.allocationSize(value.height) +
            FfiConverterFloat.allocationSize(value.angleRadians)
        )

    override fun write(value: OrientedRect, buf: ByteBuffer) {
        FfiConverterFloat.write(value.cx, buf)
        FfiConverterFloat.write(value.cy, buf)
        FfiConverterFloat.write(value.width, buf)
        FfiConverterFloat.write(value.height, buf)
        FfiConverterFloat.write(value.angleRadians, buf)
    }
}
