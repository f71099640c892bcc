package uniffi.translator_core

import java.nio.ByteBuffer
import java.nio.ByteOrder

// Converts values to and from the byte layout shared with the native side.
public interface FfiConverter<KotlinType, FfiType> {
    // Convert an FFI type to a Kotlin type
    fun lift(value: FfiType): KotlinType

    // Convert an Kotlin type to an FFI type
    fun lower(value: KotlinType): FfiType

    /**
     * Reads one value at the buffer's position and advances the position past it.
     */
    fun read(buf: ByteBuffer): KotlinType

    /**
     * Byte count the value will need once written, so a buffer can be sized before write.
     */
    fun allocationSize(value: KotlinType): ULong

    /**
     * Writes value at the buffer's current position; the buffer needs room for allocationSize
     * bytes.
     */
    fun write(value: KotlinType, buf: ByteBuffer)

    // Lower a value into a `RustBuffer`, for converters whose FFI type is not a RustBuffer
    // themselves (e.g. records nested in a return value).
    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        // allocationSize may overestimate; len is then set from the bytes actually written.
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            // The view spans the whole capacity, so write can use every allocated byte.
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            write(value, bbuf)
            // writeField updates both the Java field and the native struct memory.
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            // The buffer is freed on any failure so it is not leaked, and the caller still gets
            // the original exception.
            RustBuffer.free(rbuf)
            throw e
        }
    }

    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            // Leftover bytes mean the layouts disagree; the buffer is freed on every path.
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}
