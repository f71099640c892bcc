/*
 * Mirrors a native buffer struct of capacity, length and data pointer so JNA can pass it to the
 * translator_core library, which allocates and frees it, while asByteBuffer exposes its bytes for
 * reading.
 */
package uniffi.translator_core

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * JNA lays the fields out in this order, so it must match the native struct.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField
    var capacity: Long = 0
    @JvmField
    var len: Long = 0
    @JvmField
    var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue
    class ByReference : RustBuffer(), Structure.ByReference

    /**
     * Copies only the three fields, so both structs then point at the same native memory.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    /**
     * Returns null when no data pointer is set; otherwise a view over len bytes, in big-endian
     * order.
     */
    fun asByteBuffer(): ByteBuffer? {
        return this.data?.let {
            it.getByteBuffer(0, this.len).also { buffer ->
                buffer.order(ByteOrder.BIG_ENDIAN)
            }
        }
    }

    companion object {
        internal fun alloc(size: ULong = 0UL): ByValue {
            val status = UniffiRustCallStatus()
            val buffer = UniffiLib.INSTANCE.ffi_translator_core_rustbuffer_alloc(size.toLong(), status)
            uniffiCheckCallStatus(status)
            if (buffer.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
            return buffer
        }

        internal fun free(buf: ByValue) {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.ffi_translator_core_rustbuffer_free(buf, status)
            uniffiCheckCallStatus(status)
        }
    }
}
