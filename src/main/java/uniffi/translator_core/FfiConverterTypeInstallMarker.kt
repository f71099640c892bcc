/*
 * Encodes an InstallMarker as its path string followed by its version as an unsigned int, with no
 * record header. read rebuilds it by taking the fields in that same order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeInstallMarker: FfiConverterRustBuffer<InstallMarker> {
    override fun read(buf: ByteBuffer): InstallMarker {
        return InstallMarker(
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: InstallMarker) = (
            FfiConverterString.allocationSize(value.`path`) +
            FfiConverterUInt.allocationSize(value.`version`)
    )

    override fun write(value: InstallMarker, buf: ByteBuffer) {
        FfiConverterString.write(value.`path`, buf)
        FfiConverterUInt.write(value.`version`, buf)
    }
}
