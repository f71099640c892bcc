package uniffi.bindings

import com.sun.jna.Structure
import com.sun.jna.ptr.ByteByReference

/**
 * Receives the progress of a document translation and tells it whether to stop. Implemented in
 * Kotlin; Rust calls it through the vtable that UniffiLib registers.
 */
interface DocumentProgressSink {
    fun onProgress(`event`: DocumentProgressEvent)

    fun isCancelled(): kotlin.Boolean

    companion object
}

// Put the implementation in an object so we don't pollute the top-level namespace
internal object uniffiCallbackInterfaceDocumentProgressSink {
    internal object onProgress : UniffiCallbackInterfaceDocumentProgressSinkMethod0 {
        override fun callback(uniffiHandle: Long, event: RustBuffer.ByValue, uniffiOutReturn: com.sun.jna.Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // Finds the Kotlin object registered under the handle Rust passed. It stays in the map
            // until uniffiFree removes it.
            val uniffiObj = FfiConverterTypeDocumentProgressSink.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.onProgress(FfiConverterTypeDocumentProgressEvent.lift(event)) }
            // onProgress returns Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            // Runs the call and records its outcome in uniffiCallStatus for the native caller.
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object isCancelled : UniffiCallbackInterfaceDocumentProgressSinkMethod1 {
        override fun callback(uniffiHandle: Long, uniffiOutReturn: ByteByReference, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeDocumentProgressSink.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.isCancelled() }
            // The Boolean crosses the boundary as one byte written to the out reference.
            val writeReturn = { value: Boolean -> uniffiOutReturn.setValue(FfiConverterBoolean.lower(value)) }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Rust has dropped this handle. Removing the entry lets the Kotlin object be
            // collected.
            FfiConverterTypeDocumentProgressSink.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Each clone is a separate handle, and each must later be freed through uniffiFree.
            return FfiConverterTypeDocumentProgressSink.handleMap.clone(handle)
        }
    }

    /**
     * The argument order must match the FieldOrder annotation and the native struct layout.
     */
    internal var vtable = UniffiVTableCallbackInterfaceDocumentProgressSink.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onProgress,
        isCancelled,
    )

    // Registers the foreign callback with the Rust side; UniffiLib's static block calls it.
    fun register(lib: UniffiLib) {
        // This must run before any sink reaches Rust, or the native side has no callbacks to call.
        lib.uniffi_bindings_fn_init_callback_vtable_documentprogresssink(vtable)
    }
}

/**
 * The vtable the native side keeps for Kotlin DocumentProgressSink objects: free, clone, then
 * onProgress and isCancelled. It is passed by pointer and must stay reachable, which the object
 * above ensures.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onProgress", "isCancelled")
internal open class UniffiVTableCallbackInterfaceDocumentProgressSink(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onProgress`: UniffiCallbackInterfaceDocumentProgressSinkMethod0? = null,
    @JvmField internal var `isCancelled`: UniffiCallbackInterfaceDocumentProgressSinkMethod1? = null,
) : Structure() {
    /**
     * This is the by-value form that the register call takes.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onProgress`: UniffiCallbackInterfaceDocumentProgressSinkMethod0? = null,
        `isCancelled`: UniffiCallbackInterfaceDocumentProgressSinkMethod1? = null,
    ) : UniffiVTableCallbackInterfaceDocumentProgressSink(`uniffiFree`, `uniffiClone`, `onProgress`, `isCancelled`), Structure.ByValue
}
