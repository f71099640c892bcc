package uniffi.bindings

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class LiveScreenTracker : Disposable, AutoCloseable, LiveScreenTrackerInterface {
    constructor(catalog: CatalogHandle) : this(
        UniffiWithHandle.INSTANCE,
        uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_constructor_livescreentracker_new(
                FfiConverterTypeCatalogHandle.lower(catalog),
                status,
            )
        }
    )

    /**
     * This constructor can be used to instantiate a fake object.
     *
     * **WARNING: Any object created by this constructor _must not_ be passed to any
     *            method expecting a [LiveScreenTracker]!**
     * Instances created by this constructor have no pointer that could be passed down
     * to JNI. If they _are_ passed to such a method, the result is undefined.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Zero marks a fake object; the clean action and uniffiCloneHandle both check for it.
        handle = 0L
        cleanable = null
    }

    /**
     * This constructor can be used to instantiate an object from an existing handle.
     * This is internal and should _never_ be called from external code.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.INSTANCE.cleaner.register(this, UniffiCleanAction(handle))
    }

    /**
     * Nested rather than inner, so the action keeps no reference to the tracker itself.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_bindings_fn_free_livescreentracker(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // A fake object has no native counterpart to clone.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_clone_livescreentracker(handle, status)
        }
    }

    /**
     * Disconnect the object from the underlying Rust object.
     *
     * It can be called more than once, but once called, interacting with the object
     * causes an `IllegalStateException`.
     *
     * Clients **must** call this method once done with the object, or cause a memory leak.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If calls are still in flight, the last one to finish reaches zero and frees the
                // object instead.
                cleanable?.clean()
            }
        }
    }

    /**
     * A repeated close is harmless, because destroy's compare-and-set ignores every call after the
     * first.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Every call runs under a temporary count so the native object is not freed mid-call. The
     * counter starts at 1 for the owner, and zero means destroyed.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The loop retries when another thread changed the count between this read and the
            // compare-and-set.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // This refuses the call rather than wrapping to a negative count, which would never
            // return to zero.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone of the handle, not the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only after destroy has dropped the owner's count, so the freeing happens
                // exactly once.
                cleanable?.clean()
            }
        }
    }

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    private val callCounter: AtomicLong = AtomicLong(1L)
    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    override fun clearOverlay() =
        callWithHandle {
            uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_method_livescreentracker_clear_overlay(
                    it,
                    _status,)
            }
        }

    override fun rawAddressForJni(): ULong =
        FfiConverterULong.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_livescreentracker_raw_address_for_jni(
                        it,
                        _status,)
                }
            }
        )

    override fun reset() =
        callWithHandle {
            uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_method_livescreentracker_reset(
                    it,
                    _status,)
            }
        }

    override fun setLanguages(fromCode: kotlin.String, toCode: kotlin.String, autoDetect: kotlin.Boolean) =
        callWithHandle {
            uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_method_livescreentracker_set_languages(
                    it,
                    FfiConverterString.lower(fromCode), FfiConverterString.lower(toCode), FfiConverterBoolean.lower(autoDetect),_status,)
            }
        }

    /**
     * A null region is passed down as an absent optional value.
     */
    override fun setRegion(region: ScreenRegion?) =
        callWithHandle {
            uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_method_livescreentracker_set_region(
                    it,
                    FfiConverterOptionalTypeScreenRegion.lower(region),_status,)
            }
        }

    companion object
}
