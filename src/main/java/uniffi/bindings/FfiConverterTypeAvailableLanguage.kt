/*
 * Serializes an AvailableLanguage as its code string followed by its Script as a 4-byte Int
 * holding ordinal + 1, decoded inline.
 */
package uniffi.bindings

import java.nio.ByteBuffer
import uniffi.translator_core.Script

object FfiConverterTypeAvailableLanguage: FfiConverterRustBuffer<AvailableLanguage> {
    override fun read(buf: ByteBuffer): AvailableLanguage {
        val code = FfiConverterString.read(buf)
        // Script is encoded as its 1-based ordinal
        val script = try {
            Script.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
        return AvailableLanguage(
            code = code,
            script = script,
        )
    }

    /**
     * 4 length bytes plus 3 per code unit for code, then 4 for the script Int; for example, code
     * "en" gives 4 + 6 + 4 = 14.
     */
    override fun allocationSize(value: AvailableLanguage): ULong = (
            FfiConverterString.allocationSize(value.code)
            + 4UL
    )

    override fun write(value: AvailableLanguage, buf: ByteBuffer) {
        FfiConverterString.write(value.code, buf)
        buf.putInt(value.script.ordinal + 1)
    }
}
