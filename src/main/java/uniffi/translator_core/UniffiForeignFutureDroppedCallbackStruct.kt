/*
 * Mirrors a native struct that pairs a handle with a free callback, and UniffiByValue passes it by
 * value.
 */
package uniffi.translator_core

import com.sun.jna.Structure

@Structure.FieldOrder("handle", "free")
open class UniffiForeignFutureDroppedCallbackStruct(
    @JvmField
    var handle: Long = 0L,
    @JvmField
    var free: UniffiForeignFutureDroppedCallback? = null,
) : Structure() {
    class UniffiByValue(
        handle: Long = 0L,
        free: UniffiForeignFutureDroppedCallback? = null,
    ) : UniffiForeignFutureDroppedCallbackStruct(handle, free), Structure.ByValue

    /**
     * Copies handle and callback reference into this struct in place.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureDroppedCallbackStruct) {
        handle = other.handle
        free = other.free
    }
}
