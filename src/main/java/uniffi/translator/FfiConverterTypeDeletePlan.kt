/*
 * Serializes a DeletePlan as two string sequences, filePaths then directoryPaths, using
 * FfiConverterSequenceString for each.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeDeletePlan: FfiConverterRustBuffer<DeletePlan> {
    override fun read(buf: ByteBuffer): DeletePlan {
        // Field order in read must match write's, since the buffer holds the sequences back to
        // back with no labels.
        return DeletePlan(
            filePaths = FfiConverterSequenceString.read(buf),
            directoryPaths = FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: DeletePlan) = (
            FfiConverterSequenceString.allocationSize(value.filePaths) +
            FfiConverterSequenceString.allocationSize(value.directoryPaths)
    )

    override fun write(value: DeletePlan, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.filePaths, buf)
        FfiConverterSequenceString.write(value.directoryPaths, buf)
    }
}
