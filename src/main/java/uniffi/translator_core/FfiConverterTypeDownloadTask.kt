/*
 * Serializes a DownloadTask as ten fields laid end to end: three strings, a Long size, a Boolean,
 * two optional strings, a Boolean, an optional string and an optional Int. read consumes them in
 * the order write emits them. allocationSize sums the same ten sizes, so a buffer sized from it
 * holds exactly what write puts in.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeDownloadTask : FfiConverterRustBuffer<DownloadTask> {
    override fun read(buf: ByteBuffer): DownloadTask {
        // Arguments are positional, so each read lands in the constructor parameter at its
        // position. The two Booleans and the three optional strings share converters, so a shuffle
        // would still decode, only into the wrong fields.
        return DownloadTask(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalInt.read(buf),
        )
    }

    /**
     * A field added to write needs its size added here too, or the buffer is allocated short.
     */
    override fun allocationSize(value: DownloadTask) = (
        FfiConverterString.allocationSize(value.packId) +
            FfiConverterString.allocationSize(value.installPath) +
            FfiConverterString.allocationSize(value.url) +
            FfiConverterLong.allocationSize(value.sizeBytes) +
            FfiConverterBoolean.allocationSize(value.decompress) +
            FfiConverterOptionalString.allocationSize(value.archiveFormat) +
            FfiConverterOptionalString.allocationSize(value.extractTo) +
            FfiConverterBoolean.allocationSize(value.deleteAfterExtract) +
            FfiConverterOptionalString.allocationSize(value.installMarkerPath) +
            FfiConverterOptionalInt.allocationSize(value.installMarkerVersion)
        )

    override fun write(value: DownloadTask, buf: ByteBuffer) {
        FfiConverterString.write(value.packId, buf)
        FfiConverterString.write(value.installPath, buf)
        FfiConverterString.write(value.url, buf)
        FfiConverterLong.write(value.sizeBytes, buf)
        FfiConverterBoolean.write(value.decompress, buf)
        FfiConverterOptionalString.write(value.archiveFormat, buf)
        FfiConverterOptionalString.write(value.extractTo, buf)
        FfiConverterBoolean.write(value.deleteAfterExtract, buf)
        FfiConverterOptionalString.write(value.installMarkerPath, buf)
        FfiConverterOptionalInt.write(value.installMarkerVersion, buf)
    }
}
