/*
 * Moves a ScreenRegion through a buffer as four floats in the order left, top, right, bottom, with
 * no header or separator. read, allocationSize and write must keep that order identical. Swapping
 * two lines in only one method would silently exchange coordinates instead of failing.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeScreenRegion: FfiConverterRustBuffer<ScreenRegion> {
    override fun read(buffer: ByteBuffer): ScreenRegion {
        return ScreenRegion(
            left = FfiConverterFloat.read(buffer),
            top = FfiConverterFloat.read(buffer),
            right = FfiConverterFloat.read(buffer),
            bottom = FfiConverterFloat.read(buffer),
        )
    }

    override fun allocationSize(value: ScreenRegion): ULong {
        return (
            FfiConverterFloat.allocationSize(value.left) +
            FfiConverterFloat.allocationSize(value.top) +
            FfiConverterFloat.allocationSize(value.right) +
            FfiConverterFloat.allocationSize(value.bottom)
        )
    }

    /**
     * No geometry is checked, so a region whose right is less than its left is written exactly as
     * given.
     */
    override fun write(value: ScreenRegion, buffer: ByteBuffer) {
            FfiConverterFloat.write(value.left, buffer)
            FfiConverterFloat.write(value.top, buffer)
            FfiConverterFloat.write(value.right, buffer)
            FfiConverterFloat.write(value.bottom, buffer)
    }
}
