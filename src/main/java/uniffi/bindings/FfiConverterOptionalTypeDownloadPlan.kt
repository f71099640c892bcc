/*
 * Encodes an optional DownloadPlan as a flag byte, the total size as a long, a four-byte task
 * count and then each task in list order through FfiConverterTypeDownloadTask. read rebuilds the
 * list in the order it was written, so the count written ahead of the tasks must match the number
 * of tasks that follow.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator_core.DownloadPlan
import uniffi.translator_core.DownloadTask
import uniffi.translator_core.FfiConverterTypeDownloadTask

/**
 *
 * @suppress
 * */
object FfiConverterOptionalTypeDownloadPlan: FfiConverterRustBuffer<DownloadPlan?> {
    override fun read(buf: ByteBuffer): DownloadPlan? {
        if (buf.get().toInt() == 0) {
            return null
        }
        val totalSize = buf.getLong()
        val count = buf.getInt()
        // The count from the buffer presizes the list, and a count of zero gives an empty task
        // list.
        val tasks = ArrayList<DownloadTask>(count)
        for (i in 0 until count) {
            tasks.add(FfiConverterTypeDownloadTask.read(buf))
        }
        return DownloadPlan(totalSize, tasks)
    }

    override fun allocationSize(value: DownloadPlan?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // flag byte, total size long and task count int, then the tasks
            return value.tasks.map { FfiConverterTypeDownloadTask.allocationSize(it) }.sum() + 13UL
        }
    }

    override fun write(value: DownloadPlan?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            buf.putLong(value.totalSize)
            buf.putInt(value.tasks.size)
            for (task in value.tasks) {
                FfiConverterTypeDownloadTask.write(task, buf)
            }
        }
    }
}
