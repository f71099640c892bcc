/*
 * Mirrors a native buffer of capacity, length and data pointer. asByteBuffer exposes the first len
 * bytes to decoders, and free hands the buffer back to Rust, after which those bytes must not be
 * read.
 */
package uniffi.translator_translate

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

// A byte buffer owned by Rust; it has to be released through `free`.
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue
    class ByReference : RustBuffer(), Structure.ByReference

    /**
     * Copies the pointer, so both structures then refer to the same native bytes.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    fun asByteBuffer(): ByteBuffer? {
        return this.data?.let {
            val buf = it.getByteBuffer(0, this.len)
            // JNA hands back a native-order buffer; forcing big-endian makes multi-byte reads
            // decode the same way on every platform.
            buf?.order(ByteOrder.BIG_ENDIAN)
            buf
        }
    }

    companion object {
        internal fun free(buf: ByValue) {
            uniffi.translator_translate.uniffiRustCall() { status ->
                uniffi.translator_translate.UniffiLib.INSTANCE.ffi_translator_translate_rustbuffer_free(buf, status)
            }
        }
    }
}
