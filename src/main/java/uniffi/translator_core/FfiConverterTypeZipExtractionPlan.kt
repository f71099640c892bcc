/*
 * Serializes a ZipExtractionPlan as its entry list followed by its replace-path string list, each
 * sequence carrying its own count prefix, so the plan needs no outer length.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeZipExtractionPlan: FfiConverterRustBuffer<ZipExtractionPlan> {
    override fun read(buf: ByteBuffer): ZipExtractionPlan {
        return ZipExtractionPlan(
            FfiConverterSequenceTypeZipEntryTarget.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: ZipExtractionPlan) = (
            FfiConverterSequenceTypeZipEntryTarget.allocationSize(value.`entries`) +
            FfiConverterSequenceString.allocationSize(value.`replacePaths`)
    )

    /**
     * The write order must mirror read: entries first, then replacePaths.
     */
    override fun write(value: ZipExtractionPlan, buf: ByteBuffer) {
        FfiConverterSequenceTypeZipEntryTarget.write(value.`entries`, buf)
        FfiConverterSequenceString.write(value.`replacePaths`, buf)
    }
}
