/*
 * Serializes a DownloadPlan as a Long totalSize followed by the task list. Each task goes through
 * FfiConverterSequenceTypeDownloadTask, and read, write and allocationSize must keep this field
 * order in step.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeDownloadPlan : FfiConverterRustBuffer<DownloadPlan> {
    override fun read(buf: ByteBuffer): DownloadPlan {
        return DownloadPlan(
            FfiConverterLong.read(buf),
            FfiConverterSequenceTypeDownloadTask.read(buf),
        )
    }

    override fun allocationSize(value: DownloadPlan) = (
        FfiConverterLong.allocationSize(value.totalSize) +
            FfiConverterSequenceTypeDownloadTask.allocationSize(value.tasks)
        )

    override fun write(value: DownloadPlan, buf: ByteBuffer) {
        FfiConverterLong.write(value.totalSize, buf)
        FfiConverterSequenceTypeDownloadTask.write(value.tasks, buf)
    }
}
