/*
 * Encodes a nullable AcquireTelemetryRecord as a flag byte, 0 for null and 1 when present,
 * followed by the record in FfiConverterTypeAcquireTelemetryRecord's layout; read, allocationSize
 * and write must agree on this so the buffer's size matches what is written.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeAcquireTelemetryRecord: FfiConverterRustBuffer<AcquireTelemetryRecord?> {
    override fun read(buf: ByteBuffer): AcquireTelemetryRecord? {
        // Any nonzero flag value is read as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeAcquireTelemetryRecord.read(buf)
    }

    override fun allocationSize(value: AcquireTelemetryRecord?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeAcquireTelemetryRecord.allocationSize(value)
        }
    }

    override fun write(value: AcquireTelemetryRecord?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAcquireTelemetryRecord.write(value, buf)
        }
    }
}
