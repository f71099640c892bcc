/*
 * Serializes a VoiceName as its single name string, so its encoded form and size equal
 * FfiConverterString's for that name.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeVoiceName: FfiConverterRustBuffer<VoiceName> {
    override fun read(buf: ByteBuffer): VoiceName {
        return VoiceName(
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: VoiceName) = (
            FfiConverterString.allocationSize(value.`name`)
    )

    override fun write(value: VoiceName, buf: ByteBuffer) {
            FfiConverterString.write(value.`name`, buf)
    }
}
