/*
 * Encodes an optional list of Rect as one tag byte, 0 for null and 1 for present, followed only
 * when present by the list layout of FfiConverterSequenceTypeRect.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator.Rect

/**
 * @suppress
 */
public object FfiConverterOptionalSequenceTypeRect: FfiConverterRustBuffer<List<Rect>?> {
    override fun read(buf: ByteBuffer): List<Rect>? {
        // Any nonzero tag counts as present, so only an exact 0 yields null.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeRect.read(buf)
    }

    override fun allocationSize(value: List<Rect>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeRect.allocationSize(value)
        }
    }

    override fun write(value: List<Rect>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeRect.write(value, buf)
        }
    }
}
