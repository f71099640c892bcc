/*
 * Wraps a single string field, code, so this record is encoded exactly as that string is, and its
 * size is that string's size.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeScriptCode: FfiConverterRustBuffer<ScriptCode> {
    override fun read(buf: ByteBuffer): ScriptCode {
        return ScriptCode(
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: ScriptCode) = (
            FfiConverterString.allocationSize(value.code)
    )

    override fun write(value: ScriptCode, buf: ByteBuffer) {
            FfiConverterString.write(value.code, buf)
    }
}
