/*
 * Maps, for JNA, a native struct made of a handle and an optional free callback, laid out in the
 * order given by FieldOrder.
 */
package uniffi.translator

import com.sun.jna.Structure

@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFuture(
    @JvmField internal var handle: Long = 0.toLong(),
    @JvmField internal var free: UniffiForeignFutureFree? = null,
) : Structure() {
    /**
     * Copies both fields from another instance into this one in place.
     */
    internal fun uniffiSetValue(other: UniffiForeignFuture) {
        handle = other.handle
        free = other.free
    }

    /**
     * By-value subtype, so that native calls pass a copy of the struct rather than a pointer to
     * it.
     */
    class UniffiByValue(
        handle: Long = 0.toLong(),
        free: UniffiForeignFutureFree? = null,
    ): UniffiForeignFuture(handle, free),Structure.ByValue
}
