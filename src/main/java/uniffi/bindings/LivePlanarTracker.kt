package uniffi.bindings

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class LivePlanarTracker :
    Disposable,
    AutoCloseable,
    LivePlanarTrackerInterface
{

    constructor(catalog: CatalogHandle) :
        this(UniffiWithHandle.INSTANCE, 
    
    uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_bindings_fn_constructor_liveplanartracker_new(
            FfiConverterTypeCatalogHandle.lower(catalog),
            _status
        )
    }
    )


    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1, the object's own reference, which destroy() gives up; each call in flight adds
    // one, and whichever decrement reaches 0 frees the Rust object.
    private val callCounter = AtomicLong(1L)

    // Instantiates a fake object. Any attempt to actually use an object constructed
    // this way will fail as there is no connected Rust object.
    constructor(noHandle: NoHandle) {
        // Handle 0 means no Rust object: uniffiCloneHandle() throws and the clean action does
        // nothing.
        this.handle = 0L
        this.cleanable = null
    }

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action holds only the handle, so registering it does not keep this tracker
        // reachable; if destroy() is never called, the cleaner frees the Rust object after
        // collection.
        this.cleanable = UniffiLib.INSTANCE.cleaner.register(this, UniffiCleanAction(handle))
    }

    /**
     * Runs [block] with a cloned handle while keeping this object alive, so the
     * Rust object is not freed during the call.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException(this.javaClass.simpleName + " object has already been destroyed")
            }
            // Refusing at MAX_VALUE stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException(this.javaClass.simpleName + " call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh handle cloned through Rust, not the stored one.
            return block(uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                // A call that ends after destroy() can be the one that reaches 0, so it frees here
                // instead of destroy().
                cleanable?.clean()
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_clone_liveplanartracker(handle, status)
        }
    }

    // Frees the Rust object; holds only the handle, not the tracker itself.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_free_liveplanartracker(handle, status)
            }
        }
    }

    /**
     * Clean up resources for this object immediately, instead of waiting for the GC.
     * Warning: After calling `destroy`, any method call on this object is an error.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false,true)) {
            // This decrement matches the initial value of the call counter.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // Lets `use {}` and try-with-resources free the Rust object at block exit.
        this.destroy()
    }

    

    override fun `clearOverlay`()
        
        = 
    callWithHandle {
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_bindings_fn_method_liveplanartracker_clear_overlay(it,  _status)
}
    }
    
    

    // Returns null when the Rust side has no record.
    override fun `lastAcquireTelemetry`(): AcquireTelemetryRecord?
        
        = 
    FfiConverterOptionalTypeAcquireTelemetryRecord.lift(
    callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_bindings_fn_method_liveplanartracker_last_acquire_telemetry(it,  _status)
}
    })
    
    

    override fun `rawAddressForJni`(): kotlin.ULong
        
        = 
    FfiConverterULong.lift(
    callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_bindings_fn_method_liveplanartracker_raw_address_for_jni(it,  _status)
}
    })
    
    

    override fun `reset`()
        
        = 
    callWithHandle {
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_bindings_fn_method_liveplanartracker_reset(it,  _status)
}
    }
    
    

    override fun `setLanguages`(`fromCode`: kotlin.String, `toCode`: kotlin.String, `enabled`: kotlin.Boolean)
        
        = 
    callWithHandle {
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_bindings_fn_method_liveplanartracker_set_languages(it, 
        FfiConverterString.lower(`fromCode`),
        FfiConverterString.lower(`toCode`),
        FfiConverterBoolean.lower(`enabled`),
        _status)
}
    }
    
    

    override fun `setTargetMode`(`mode`: PipelineTargetMode)
        
        = 
    callWithHandle {
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_bindings_fn_method_liveplanartracker_set_target_mode(it, 
        FfiConverterTypePipelineTargetMode.lower(`mode`),
        _status)
}
    }


    companion object
}
