package uniffi.translator_core

import java.nio.ByteBuffer

/**
 * A LanguageCode has only the field code, so its encoding is just that string's: an i32 byte count
 * followed by the UTF-8 bytes.
 */
public object FfiConverterTypeLanguageCode: FfiConverterRustBuffer<LanguageCode> {
    override fun read(buf: ByteBuffer): LanguageCode {
        return LanguageCode(
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: LanguageCode) = (
            FfiConverterString.allocationSize(value.`code`)
    )

    override fun write(value: LanguageCode, buf: ByteBuffer) {
        FfiConverterString.write(value.`code`, buf)
    }
}
