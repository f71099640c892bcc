/*
 * Writes a TranslatorErrorKind as a 4-byte int equal to its ordinal plus one, so the first
 * constant is stored as 1.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTranslatorErrorKind: FfiConverterRustBuffer<TranslatorErrorKind> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 0, or a number above the count of constants, indexes outside values() and is
        // rethrown as a RuntimeException.
        TranslatorErrorKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TranslatorErrorKind) = 4UL

    override fun write(value: TranslatorErrorKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
