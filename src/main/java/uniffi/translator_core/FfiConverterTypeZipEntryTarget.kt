/*
 * Serialises a ZipEntryTarget as entry name, install path and directory flag. read, allocationSize
 * and write all use that order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeZipEntryTarget: FfiConverterRustBuffer<ZipEntryTarget> {
    override fun read(buf: ByteBuffer): ZipEntryTarget {
        // entryName and installPath are both strings and are told apart only by position, so
        // swapping the two reads would still parse.
        return ZipEntryTarget(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: ZipEntryTarget) = (
            FfiConverterString.allocationSize(value.`entryName`) +
            FfiConverterString.allocationSize(value.`installPath`) +
            FfiConverterBoolean.allocationSize(value.`isDirectory`)
    )

    override fun write(value: ZipEntryTarget, buf: ByteBuffer) {
        FfiConverterString.write(value.`entryName`, buf)
        FfiConverterString.write(value.`installPath`, buf)
        FfiConverterBoolean.write(value.`isDirectory`, buf)
    }
}
