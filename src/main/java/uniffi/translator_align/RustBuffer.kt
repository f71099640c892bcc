/*
 * JNA mirror of the native byte buffer, holding a capacity, a length and a data pointer, used to
 * carry serialized values across the boundary. alloc and free go through uniffiRustCall, so a
 * failing native call raises an exception instead of returning quietly. asByteBuffer then gives a
 * readable view of the filled part.
 */
package uniffi.translator_align

import com.sun.jna.Pointer
import com.sun.jna.Structure

import java.nio.ByteBuffer
import java.nio.ByteOrder

@Structure.FieldOrder("capacity", "len", "data")
public open class RustBuffer : Structure() {
    // Note: `capacity` and `len` are actually `ULong` values, but JVM only supports signed values.
    @JvmField
    public var capacity: Long = 0L

    @JvmField
    public var len: Long = 0L

    @JvmField
    public var data: Pointer? = null

    public class ByValue : RustBuffer(), Structure.ByValue

    public class ByReference : RustBuffer(), Structure.ByReference

    /**
     * Views only the first len bytes, not the whole capacity, in big-endian order; returns null
     * when data is null.
     */
    public fun asByteBuffer(): ByteBuffer? =
        this.data?.let {
            it.getByteBuffer(0, len).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
        }

    public companion object {
        /**
         * Besides the status check, a null data pointer is also rejected, and the size is printed
         * as unsigned in the message.
         */
        internal fun alloc(
            size: Long,
        ): ByValue =
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.ffi_translator_align_rustbuffer_alloc(size, status)
            }.also { ffiBuffer ->
                if (ffiBuffer.data == null) {
                    throw RuntimeException(
                        "RustBuffer.alloc() returned null data pointer (size=${size.toULong()})",
                    )
                }
            }

        internal fun free(buf: ByValue) = uniffiRustCall { status ->
            UniffiLib.INSTANCE.ffi_translator_align_rustbuffer_free(buf, status)
        }
    }

    /**
     * Copies all three fields, so both structs then point at the same native data.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }
}
