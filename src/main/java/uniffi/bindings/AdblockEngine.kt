/*
 * Wraps a native ad-blocking engine, reached through a handle, so callers can check requests,
 * fetch cosmetic resources and hidden-element selectors, and serialize it. Instances come from
 * fromRules or deserialize, which lift a native result into an engine. Each of the four engine
 * methods runs through callWithHandle. It raises callCounter so the handle cannot be freed
 * mid-call, passes a cloned handle to the native function, and then lowers the count again.
 * Whichever decrement reaches zero, destroy's or a finishing call's, runs cleanable.clean(), the
 * action registered at construction.
 */
package uniffi.bindings

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class AdblockEngine : Disposable, AutoCloseable, AdblockEngineInterface {

    /**
     * Takes the given handle and registers UniffiCleanAction for it with the shared cleaner, so
     * freeing goes through cleanable.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.INSTANCE.cleaner.register(this, UniffiCleanAction(handle))
    }

    /**
     * A handle of 0 marks an engine with no native object: uniffiCloneHandle throws for it,
     * UniffiCleanAction skips it, and cleanable is null, so destroy frees nothing.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    /**
     * If calls are still running, the count stays above zero after this, and the last call to
     * finish performs the clean instead.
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
     * A second close is harmless because destroy ignores every call after the first.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner and gains 1 per running call; once it reaches 0 the engine counts
     * as destroyed and no new calls are allowed.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * Example: an idle engine has a count of 1, a call raises it to 2, destroy during the call
     * drops it to 1, and the call's finally block drops it to 0 and cleans.
     */
    internal inline fun <R> callWithHandle(block: (Long) -> R): R {
        // Increment the call counter to keep the object alive, retrying on concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy has already released the last count, so the handle may be gone.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))

        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone of the handle rather than the stored one, and the
            // native method consumes it as its first argument.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
        override fun cosmeticResources(`url`: kotlin.String): AdblockCosmetic =
            FfiConverterTypeAdblockCosmetic.lift(
                callWithHandle {
                    uniffiRustCall() { _status ->
                        UniffiLib.INSTANCE.uniffi_bindings_fn_method_adblockengine_cosmetic_resources(it, FfiConverterString.lower(`url`), _status)
                    }
                }
            )
    @Suppress("UNCHECKED_CAST")
        override fun hiddenClassIdSelectors(`classes`: List<kotlin.String>, `ids`: List<kotlin.String>, `exceptions`: List<kotlin.String>): List<kotlin.String> =
            FfiConverterSequenceString.lift(
                callWithHandle {
                    uniffiRustCall() { _status ->
                        UniffiLib.INSTANCE.uniffi_bindings_fn_method_adblockengine_hidden_class_id_selectors(it, FfiConverterSequenceString.lower(`classes`), FfiConverterSequenceString.lower(`ids`), FfiConverterSequenceString.lower(`exceptions`), _status)
                    }
                }
            )
    @Suppress("UNCHECKED_CAST")
        override fun checkRequest(`url`: kotlin.String, `sourceUrl`: kotlin.String, `requestType`: AdblockRequestType): AdblockVerdict =
            FfiConverterTypeAdblockVerdict.lift(
                callWithHandle {
                    uniffiRustCall() { _status ->
                        UniffiLib.INSTANCE.uniffi_bindings_fn_method_adblockengine_check_request(it, FfiConverterString.lower(`url`), FfiConverterString.lower(`sourceUrl`), FfiConverterTypeAdblockRequestType.lower(`requestType`), _status)
                    }
                }
            )
    /**
     * Returns the engine's state as bytes, the same type deserialize accepts.
     */
    @Suppress("UNCHECKED_CAST")
        override fun serialize(): kotlin.ByteArray =
            FfiConverterByteArray.lift(
                callWithHandle {
                    uniffiRustCall() { _status ->
                        UniffiLib.INSTANCE.uniffi_bindings_fn_method_adblockengine_serialize(it, _status)
                    }
                }
            )

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    class UniffiCleanAction(private val handle: Long) : Runnable {
        // The action holds only the numeric handle, never the engine, so it does not keep the
        // engine reachable.
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_free_adblockengine(handle, status)
            }
        }
    }

    /**
     * Called once for each method call inside callWithHandle; the native clone function returns
     * the handle passed on to that call.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_clone_adblockengine(handle, status)
        }
    }

    companion object {
        /**
         * Uses plain uniffiRustCall with no error handler, unlike deserialize.
         */
        fun fromRules(`rulesText`: kotlin.String): AdblockEngine =
            FfiConverterTypeAdblockEngine.lift(
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_constructor_adblockengine_from_rules(FfiConverterString.lower(`rulesText`), _status)
                }
            )
        /**
         * Native failures are turned into AdblockException through its ErrorHandler.
         */
        fun deserialize(`bytes`: kotlin.ByteArray): AdblockEngine =
            FfiConverterTypeAdblockEngine.lift(
                uniffiRustCallWithError(AdblockException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_constructor_adblockengine_deserialize(FfiConverterByteArray.lower(`bytes`), _status)
                }
            )
    }

}
