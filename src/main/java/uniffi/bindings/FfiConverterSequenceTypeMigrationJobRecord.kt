/*
 * Serializes a list of MigrationJobRecord as a 4-byte Int element count followed by each record in
 * list order, with every record encoded by FfiConverterTypeMigrationJobRecord.
 */
package uniffi.bindings

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeMigrationJobRecord: FfiConverterRustBuffer<List<MigrationJobRecord>> {
    override fun read(buf: ByteBuffer): List<MigrationJobRecord> {
        val len = buf.getInt()
        // List(len) runs the reader once per index from 0 upward, so records come off the buffer
        // in the order write put them, and a negative count makes the constructor throw.
        return List<MigrationJobRecord>(len) {
            FfiConverterTypeMigrationJobRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<MigrationJobRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeMigrationJobRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<MigrationJobRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeMigrationJobRecord.write(it, buf)
        }
    }
}
