/*
 * Encodes a nullable TextStyle as a 0/1 tag byte followed, when present, by
 * FfiConverterTypeTextStyle's encoding; the reserved size is that encoding's size plus one.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTextStyle: FfiConverterRustBuffer<TextStyle?> {
    override fun read(buf: ByteBuffer): TextStyle? {
        // When the tag is zero, reading stops there, leaving the buffer just past that single
        // byte.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTextStyle.read(buf)
    }

    override fun allocationSize(value: TextStyle?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTextStyle.allocationSize(value)
        }
    }

    override fun write(value: TextStyle?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTextStyle.write(value, buf)
        }
    }
}
