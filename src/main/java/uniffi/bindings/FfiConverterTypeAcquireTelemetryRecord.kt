/*
 * Serializes an AcquireTelemetryRecord to and from a ByteBuffer as its ten fields laid end to end,
 * with no tag or length for the record as a whole. read, write and allocationSize all visit the
 * fields in the same order, from anchorId to isRefresh, and hand each field to its own type's
 * converter. Bytes from write can be read back only if that order stays identical in all three
 * methods.
 */
package uniffi.bindings

import java.nio.ByteBuffer

object FfiConverterTypeAcquireTelemetryRecord: FfiConverterRustBuffer<AcquireTelemetryRecord> {
    override fun read(buf: ByteBuffer): AcquireTelemetryRecord {
        return AcquireTelemetryRecord(
            anchorId = FfiConverterULong.read(buf),
            detectedCount = FfiConverterUInt.read(buf),
            recOkCount = FfiConverterUInt.read(buf),
            recEmptyCount = FfiConverterUInt.read(buf),
            cacheHits = FfiConverterUInt.read(buf),
            recCalledCount = FfiConverterUInt.read(buf),
            totalMs = FfiConverterDouble.read(buf),
            canceled = FfiConverterBoolean.read(buf),
            error = FfiConverterOptionalString.read(buf),
            isRefresh = FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Sum of every field converter's allocationSize, meant to cover all the bytes that write below
     * puts into the buffer, including whatever the optional error string needs.
     */
    override fun allocationSize(value: AcquireTelemetryRecord): ULong = (
            FfiConverterULong.allocationSize(value.anchorId)
            + FfiConverterUInt.allocationSize(value.detectedCount)
            + FfiConverterUInt.allocationSize(value.recOkCount)
            + FfiConverterUInt.allocationSize(value.recEmptyCount)
            + FfiConverterUInt.allocationSize(value.cacheHits)
            + FfiConverterUInt.allocationSize(value.recCalledCount)
            + FfiConverterDouble.allocationSize(value.totalMs)
            + FfiConverterBoolean.allocationSize(value.canceled)
            + FfiConverterOptionalString.allocationSize(value.error)
            + FfiConverterBoolean.allocationSize(value.isRefresh)
    )

    override fun write(value: AcquireTelemetryRecord, buf: ByteBuffer) {
        FfiConverterULong.write(value.anchorId, buf)
        FfiConverterUInt.write(value.detectedCount, buf)
        FfiConverterUInt.write(value.recOkCount, buf)
        FfiConverterUInt.write(value.recEmptyCount, buf)
        FfiConverterUInt.write(value.cacheHits, buf)
        FfiConverterUInt.write(value.recCalledCount, buf)
        FfiConverterDouble.write(value.totalMs, buf)
        FfiConverterBoolean.write(value.canceled, buf)
        FfiConverterOptionalString.write(value.error, buf)
        FfiConverterBoolean.write(value.isRefresh, buf)
    }
}
