/*
 * Lets a nullable OverlayScreenshot cross the buffer through FfiConverterTypeOverlayScreenshot:
 * write emits a 0 byte for null, or a 1 byte and then the value, and read undoes this in the same
 * order.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator.FfiConverterTypeOverlayScreenshot
import uniffi.translator.OverlayScreenshot

/**
 * @suppress
 */
public object FfiConverterOptionalTypeOverlayScreenshot: FfiConverterRustBuffer<OverlayScreenshot?> {
    override fun read(buf: ByteBuffer): OverlayScreenshot? {
        // The tag byte is consumed in both cases, so after a null the buffer sits at the next
        // field.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeOverlayScreenshot.read(buf)
    }

    override fun allocationSize(value: OverlayScreenshot?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeOverlayScreenshot.allocationSize(value)
        }
    }

    override fun write(value: OverlayScreenshot?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeOverlayScreenshot.write(value, buf)
        }
    }
}
