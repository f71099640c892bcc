/*
 * Serializes a DeletePlan as its file path list followed by its directory path list.
 * allocationSize adds the two list sizes so the buffer holds what write puts in.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeDeletePlan : FfiConverterRustBuffer<DeletePlan> {
    override fun read(buf: ByteBuffer): DeletePlan {
        return DeletePlan(
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: DeletePlan) = (
        FfiConverterSequenceString.allocationSize(
            value.filePaths
        ) +
            FfiConverterSequenceString.allocationSize(value.directoryPaths)
        )

    override fun write(value: DeletePlan, buf: ByteBuffer) {
        // Swapping these two writes without swapping the reads would put file paths into
        // directoryPaths.
        FfiConverterSequenceString.write(value.filePaths, buf)
        FfiConverterSequenceString.write(value.directoryPaths, buf)
    }
}
