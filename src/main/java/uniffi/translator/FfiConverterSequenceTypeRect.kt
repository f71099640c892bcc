/*
 * Moves a Rect list through a buffer as an Int count followed by each Rect, written and read in
 * the same order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRect: FfiConverterRustBuffer<List<Rect>> {
    override fun write(value: List<Rect>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRect.write(it, buf)
        }
    }

    /**
     * An empty list needs only the 4-byte count.
     */
    override fun allocationSize(value: List<Rect>): ULong = 4UL + value.map {
            FfiConverterTypeRect.allocationSize(it)
        }.sum()

    override fun read(buf: ByteBuffer): List<Rect> {
        val len = buf.getInt()
        return List<Rect>(len) {
            FfiConverterTypeRect.read(buf)
        }
    }
}
