/*
 * Writes a nullable LineDecoration as a tag byte, 0 for null, else 1 followed by whatever
 * FfiConverterTypeLineDecoration writes for the value.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeLineDecoration: FfiConverterRustBuffer<LineDecoration?> {
    override fun read(buf: ByteBuffer): LineDecoration? {
        // Any nonzero tag means a value follows. A null costs exactly the one tag byte, as
        // allocationSize counts it.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLineDecoration.read(buf)
    }

    override fun allocationSize(value: LineDecoration?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLineDecoration.allocationSize(value)
        }
    }

    override fun write(value: LineDecoration?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLineDecoration.write(value, buf)
        }
    }
}
