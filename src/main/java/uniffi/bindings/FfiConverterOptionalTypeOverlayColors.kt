/*
 * Converts a nullable OverlayColors to and from a buffer by prefixing one tag byte: 0 means null
 * and nothing follows, and 1 means the FfiConverterTypeOverlayColors encoding follows.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator.FfiConverterTypeOverlayColors
import uniffi.translator.OverlayColors

/**
 * @suppress
 */
public object FfiConverterOptionalTypeOverlayColors: FfiConverterRustBuffer<OverlayColors?> {
    override fun read(buf: ByteBuffer): OverlayColors? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeOverlayColors.read(buf)
    }

    override fun allocationSize(value: OverlayColors?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size is one tag byte plus the inner size, so an inner size of 12 gives 13.
            return 1UL + FfiConverterTypeOverlayColors.allocationSize(value)
        }
    }

    override fun write(value: OverlayColors?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeOverlayColors.write(value, buf)
        }
    }
}
