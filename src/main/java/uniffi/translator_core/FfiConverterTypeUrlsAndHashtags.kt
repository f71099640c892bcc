/*
 * Encodes UrlsAndHashtags as a 4-byte Int holding the constant's ordinal plus one.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

object FfiConverterTypeUrlsAndHashtags : FfiConverterRustBuffer<UrlsAndHashtags> {
    override fun read(buf: ByteBuffer) = try {
        // Wire value 1 maps to index 0; zero or too-large values fail indexing and are rethrown.
        UrlsAndHashtags.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: UrlsAndHashtags) = 4UL

    override fun write(value: UrlsAndHashtags, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
