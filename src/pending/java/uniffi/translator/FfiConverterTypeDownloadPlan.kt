package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeDownloadPlan: FfiConverterRustBuffer<DownloadPlan> {
    /**
     * totalSize is stored as its own field before tasks; nothing here derives it from the task
     * list.
     */
    override fun read(buf: ByteBuffer): DownloadPlan {
        return DownloadPlan(
            FfiConverterULong.read(buf),
            FfiConverterSequenceTypeDownloadTask.read(buf),
        )
    }

    override fun allocationSize(value: DownloadPlan) = (
            FfiConverterULong.allocationSize(value.totalSize) +
            FfiConverterSequenceTypeDownloadTask.allocationSize(value.tasks)
    )

    override fun write(value: DownloadPlan, buf: ByteBuffer) {
            FfiConverterULong.write(value.totalSize, buf)
            FfiConverterSequenceTypeDownloadTask.write(value.tasks, buf)
    }
}
