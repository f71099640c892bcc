/*
 * Writes a nullable InstallMarker as a tag byte, 0 for null, else 1 followed by the marker's path
 * and version as FfiConverterTypeInstallMarker encodes them.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeInstallMarker: FfiConverterRustBuffer<InstallMarker?> {
    override fun read(buf: ByteBuffer): InstallMarker? {
        // Only 1 is ever written, but read treats any nonzero tag as a marker that follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeInstallMarker.read(buf)
    }

    override fun allocationSize(value: InstallMarker?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeInstallMarker.allocationSize(value)
        }
    }

    override fun write(value: InstallMarker?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeInstallMarker.write(value, buf)
        }
    }
}
