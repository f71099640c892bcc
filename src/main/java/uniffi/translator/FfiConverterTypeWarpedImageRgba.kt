/*
 * Serializes a WarpedImageRgba as its rgba byte array followed by width and height as unsigned
 * 32-bit values. Reading and writing both follow that same order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeWarpedImageRgba: FfiConverterRustBuffer<WarpedImageRgba> {
    override fun read(buf: ByteBuffer): WarpedImageRgba {
        return WarpedImageRgba(
            FfiConverterByteArray.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    /**
     * The total is the byte array's encoded size plus the two sizes that FfiConverterUInt reports
     * for width and height.
     */
    override fun allocationSize(value: WarpedImageRgba) = (
            FfiConverterByteArray.allocationSize(value.`rgba`) +
            FfiConverterUInt.allocationSize(value.`width`) +
            FfiConverterUInt.allocationSize(value.`height`)
    )

    override fun write(value: WarpedImageRgba, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.`rgba`, buf)
            FfiConverterUInt.write(value.`width`, buf)
            FfiConverterUInt.write(value.`height`, buf)
    }
}
