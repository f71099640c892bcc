package uniffi.bindings

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A running local HTTP server, returned by startHttpServer. stop() ends it; destroying it frees
 * the native handle.
 */
open class HttpServerHandle : Disposable, AutoCloseable {

    /**
     * From here on this object owns the handle. The registered cleaner action frees it once,
     * either when the count reaches zero or when the object becomes unreachable.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.INSTANCE.cleaner.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Only used for tests. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference. Each call in flight adds one, and the handle is
     * freed when the count reaches 0.
     */
    private val callCounter = AtomicLong(1)

    /**
     * This drops only the object's own count. If calls are still running, the last one to finish
     * frees the handle.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * close is what Kotlin's use calls. It only forwards to destroy, which already guards against
     * a second call.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the handle is already freed or about to be, so the count must never be
            // raised from it again.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a cloned handle, not the stored one, and the stored one stays
            // owned by this object.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_free_httpserverhandle(handle, status)
            }
        }
    }

    // Closes the server's socket and ends its thread; the handle is freed as usual.
    fun stop() =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_method_httpserverhandle_stop(it, _status)
            }
        }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // A fake made with NoHandle has no native object to clone.
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_clone_httpserverhandle(handle, status)
        }
    }

    companion object
}
