/*
 * Carries a DictionaryCode across the buffer as its single code string, so its encoding, size and
 * any failure come from FfiConverterString alone.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeDictionaryCode: FfiConverterRustBuffer<DictionaryCode> {
    override fun read(buf: ByteBuffer): DictionaryCode {
        return DictionaryCode(
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: DictionaryCode) = (
            FfiConverterString.allocationSize(value.code)
    )

    override fun write(value: DictionaryCode, buf: ByteBuffer) {
            FfiConverterString.write(value.code, buf)
    }
}
