/*
 * Moves a DownloadPlan from uniffi.translator_core through the byte buffer as a Long total size
 * followed by its list of download tasks.
 */
package uniffi.translator

import uniffi.translator_core.DownloadPlan
import java.nio.ByteBuffer

public object FfiConverterTypeDownloadPlan: FfiConverterRustBuffer<DownloadPlan> {
    override fun read(buf: ByteBuffer): DownloadPlan {
        return DownloadPlan(
            FfiConverterLong.read(buf),
            FfiConverterSequenceTypeDownloadTask.read(buf),
        )
    }

    /**
     * The fixed-size total is added to the size of the task list, which grows with the number of
     * tasks.
     */
    override fun allocationSize(value: DownloadPlan) = (
            FfiConverterLong.allocationSize(value.totalSize) +
            FfiConverterSequenceTypeDownloadTask.allocationSize(value.tasks)
    )

    override fun write(value: DownloadPlan, buf: ByteBuffer) {
            FfiConverterLong.write(value.totalSize, buf)
            FfiConverterSequenceTypeDownloadTask.write(value.tasks, buf)
    }
}
