/*
 * Encodes a nullable NothingReason as a tag byte, 0 for null and 1 for present, followed by
 * FfiConverterTypeNothingReason's encoding; the size is that converter's size plus one, or just 1
 * for null.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeNothingReason: FfiConverterRustBuffer<NothingReason?> {
    override fun read(buf: ByteBuffer): NothingReason? {
        // A zero tag returns null without consuming any further bytes.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeNothingReason.read(buf)
    }

    override fun allocationSize(value: NothingReason?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeNothingReason.allocationSize(value)
        }
    }

    override fun write(value: NothingReason?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeNothingReason.write(value, buf)
        }
    }
}
