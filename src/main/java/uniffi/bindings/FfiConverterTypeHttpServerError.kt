/*
 * Encodes HttpServerException in a ByteBuffer as an Int tag followed by that variant's fields;
 * Start, with tag 1, is the only variant and carries its reason string.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeHttpServerError : FfiConverterRustBuffer<HttpServerException> {
    /**
     * Any tag other than 1 makes read throw a RuntimeException, so read and write must keep the
     * same tag number.
     */
    override fun read(buf: ByteBuffer): HttpServerException =
            when (buf.getInt()) {
                1 -> HttpServerException.Start(
                    FfiConverterString.read(buf),
                    )
                else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
            }

    /**
     * The size is the 4-byte tag plus the encoded size of reason.
     */
    override fun allocationSize(value: HttpServerException) = 4UL + when(value) {
        is HttpServerException.Start -> (
                FfiConverterString.allocationSize(value.reason)
                )
    }

    override fun write(value: HttpServerException, buf: ByteBuffer) {
        when(value) {
            is HttpServerException.Start -> {
                buf.putInt(1)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
        }
    }

}
