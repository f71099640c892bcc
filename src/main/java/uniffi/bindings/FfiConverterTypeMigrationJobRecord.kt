/*
 * Converts a MigrationJobRecord to and from a flat byte layout in a buffer, handing each field to
 * its own converter. read, allocationSize and write all go through the same seven fields in the
 * same order, and that order is the wire format. Reordering one method but not the others would
 * shift every later field.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeMigrationJobRecord: FfiConverterRustBuffer<MigrationJobRecord> {
    override fun read(buffer: ByteBuffer): MigrationJobRecord {
        return MigrationJobRecord(
            onnxPath = FfiConverterString.read(buffer),
            mnnPath = FfiConverterString.read(buffer),
            quantBits = FfiConverterInt.read(buffer),
            onnxBytes = FfiConverterULong.read(buffer),
            mnnBytes = FfiConverterULong.read(buffer),
            feature = FfiConverterString.read(buffer),
            needsConvert = FfiConverterBoolean.read(buffer),
        )
    }

    /**
     * Sums the size of each field; the three strings make the total vary from record to record,
     * while the two ULong fields add 8 bytes each.
     */
    override fun allocationSize(value: MigrationJobRecord): ULong {
        return (
            FfiConverterString.allocationSize(value.onnxPath) +
            FfiConverterString.allocationSize(value.mnnPath) +
            FfiConverterInt.allocationSize(value.quantBits) +
            FfiConverterULong.allocationSize(value.onnxBytes) +
            FfiConverterULong.allocationSize(value.mnnBytes) +
            FfiConverterString.allocationSize(value.feature) +
            FfiConverterBoolean.allocationSize(value.needsConvert)
        )
    }

    /**
     * Writes the fields in exactly the order read consumes them, with no tags or separators
     * between them.
     */
    override fun write(value: MigrationJobRecord, buffer: ByteBuffer) {
            FfiConverterString.write(value.onnxPath, buffer)
            FfiConverterString.write(value.mnnPath, buffer)
            FfiConverterInt.write(value.quantBits, buffer)
            FfiConverterULong.write(value.onnxBytes, buffer)
            FfiConverterULong.write(value.mnnBytes, buffer)
            FfiConverterString.write(value.feature, buffer)
            FfiConverterBoolean.write(value.needsConvert, buffer)
    }
}
