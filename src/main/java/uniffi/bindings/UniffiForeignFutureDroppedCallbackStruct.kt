/*
 * JNA struct pairing a Long handle with a nullable callback, laid out in the order named by
 * FieldOrder.
 */
package uniffi.bindings

import com.sun.jna.Structure

/**
 * UniffiByValue lets JNA pass this struct by value rather than by pointer, and uniffiSetValue
 * assigns both fields from another instance.
 */
@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFutureDroppedCallbackStruct (
    @JvmField internal var handle: Long = 0.toLong(),
    @JvmField internal var free: UniffiForeignFutureDroppedCallback? = null,
): Structure() {
    @Suppress("TooGenericExceptionCaught")
    internal fun uniffiSetValue(other: UniffiForeignFutureDroppedCallbackStruct) {
        handle = other.handle
        free = other.free
    }

    class UniffiByValue(
        handle: Long = 0.toLong(),
        free: UniffiForeignFutureDroppedCallback? = null,
    ): UniffiForeignFutureDroppedCallbackStruct(handle,free,), Structure.ByValue
}
