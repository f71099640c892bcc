package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeDownloadPlan : FfiConverterRustBuffer<DownloadPlan> {
    override fun read(buf: ByteBuffer): DownloadPlan {
        return DownloadPlan(
            totalSize = FfiConverterULong.read(buf),
            tasks = FfiConverterSequenceTypeDownloadTask.read(buf),
        )
    }

    override fun allocationSize(value: DownloadPlan) = (
        FfiConverterULong.allocationSize(value.totalSize) +
            FfiConverterSequenceTypeDownloadTask.allocationSize(value.tasks)
        )

    /**
     * Order must mirror read: totalSize first, then tasks. allocationSize must sum the same
     * fields, or the buffer is sized wrong.
     */
    override fun write(value: DownloadPlan, buf: ByteBuffer) {
        FfiConverterULong.write(value.totalSize, buf)
        FfiConverterSequenceTypeDownloadTask.write(value.tasks, buf)
    }
}
