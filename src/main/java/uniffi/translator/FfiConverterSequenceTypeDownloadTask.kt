/*
 * Serializes a DownloadTask list as an Int count followed by each element in list order, and reads
 * that layout back the same way.
 */
package uniffi.translator

import uniffi.translator_core.DownloadTask
import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDownloadTask: FfiConverterRustBuffer<List<DownloadTask>> {
    override fun write(value: List<DownloadTask>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDownloadTask.write(it, buf)
        }
    }

    /**
     * Four bytes for the count plus the element sizes; two elements of 10 and 6 bytes need 20.
     */
    override fun allocationSize(value: List<DownloadTask>): ULong = 4UL + value.map {
            FfiConverterTypeDownloadTask.allocationSize(it)
        }.sum()

    override fun read(buf: ByteBuffer): List<DownloadTask> {
        val len = buf.getInt()
        return List<DownloadTask>(len) {
            FfiConverterTypeDownloadTask.read(buf)
        }
    }
}
