/*
 * Writes a list of LineColorStop as an i32 count followed by each stop as
 * FfiConverterTypeLineColorStop encodes it. read takes exactly that many stops, in order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeLineColorStop: FfiConverterRustBuffer<List<LineColorStop>> {
    override fun read(buf: ByteBuffer): List<LineColorStop> {
        val len = buf.getInt()
        // If the count is too small, bytes are left over and liftFromRustBuffer throws when this
        // list is lifted on its own.
        return List<LineColorStop>(len) {
            FfiConverterTypeLineColorStop.read(buf)
        }
    }

    override fun allocationSize(value: List<LineColorStop>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLineColorStop.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LineColorStop>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLineColorStop.write(it, buf)
        }
    }
}
