/*
 * Lifts a value from a Rust-owned buffer by decoding it with read. It throws if any bytes are left
 * unread.
 */
package uniffi.translator_translate

public interface FfiConverterRustBuffer: FfiConverter<Any, RustBuffer.ByValue> {
    override fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): Any {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}
