/*
 * Turns a List<DownloadTask> into bytes and back: a 4-byte Int count, then each element as
 * FfiConverterTypeDownloadTask encodes it.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDownloadTask: FfiConverterRustBuffer<List<DownloadTask>> {
    override fun read(buf: ByteBuffer): List<DownloadTask> {
        val len = buf.getInt()
        return List<DownloadTask>(len) {
            FfiConverterTypeDownloadTask.read(buf)
        }
    }

    /**
     * E.g. elements of 10 and 12 bytes give 4 + 10 + 12 = 26 bytes.
     */
    override fun allocationSize(value: List<DownloadTask>) = (
        4UL +
        value.sumOf { FfiConverterTypeDownloadTask.allocationSize(it) }
    )

    override fun write(value: List<DownloadTask>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeDownloadTask.write(it, buf)
        }
    }
}
