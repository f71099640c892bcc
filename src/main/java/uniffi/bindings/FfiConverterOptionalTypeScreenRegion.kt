/*
 * Adds nullability to FfiConverterTypeScreenRegion by writing a flag byte ahead of the region: 0
 * alone for null, or 1 followed by the region's own encoding. read returns null for a 0 flag and
 * otherwise passes the rest of the buffer to the region converter.
 */
package uniffi.bindings

import java.nio.ByteBuffer

/**
 *
 * @suppress
 * */
public object FfiConverterOptionalTypeScreenRegion: FfiConverterRustBuffer<ScreenRegion?> {
    override fun read(buf: ByteBuffer): ScreenRegion? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeScreenRegion.read(buf)
    }

    override fun allocationSize(value: ScreenRegion?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size is the region's own size plus one flag byte.
            return 1UL + FfiConverterTypeScreenRegion.allocationSize(value)
        }
    }

    override fun write(value: ScreenRegion?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeScreenRegion.write(value, buf)
        }
    }
}
