package uniffi.bindings

import com.sun.jna.Structure

/**
 * Gives the HTTP server the catalog to translate with. Implemented in Kotlin and passed to
 * startHttpServer; Rust calls it through the vtable that UniffiLib registers.
 */
interface HttpSessionSource {
    // The catalog now open, or null while none is.
    fun catalog(): CatalogHandle?

    companion object
}

// Put the implementation in an object so we don't pollute the top-level namespace
internal object uniffiCallbackInterfaceHttpSessionSource {
    /**
     * Rust calls this with a handle from handleMap. The optional catalog handle is then written
     * into uniffiOutReturn.
     */
    internal object catalog : UniffiCallbackInterfaceHttpSessionSourceMethod0 {
        override fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeHttpSessionSource.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.catalog() }
            val writeReturn = { value: CatalogHandle? -> uniffiOutReturn.setValue(FfiConverterOptionalTypeCatalogHandle.lower(value)) }
            // catalog() and the write of its result both run inside uniffiTraitInterfaceCall,
            // which is given uniffiCallStatus to report the outcome.
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Called when Rust drops one of its handles. Only that handle's map entry is removed.
            FfiConverterTypeHttpSessionSource.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Gives Rust a new handle to the same Kotlin object, so each copy can be freed on its
            // own.
            return FfiConverterTypeHttpSessionSource.handleMap.clone(handle)
        }
    }

    /**
     * The argument order must match the structure's FieldOrder: free, clone, catalog.
     */
    internal var vtable = UniffiVTableCallbackInterfaceHttpSessionSource.UniffiByValue(
        uniffiFree,
        uniffiClone,
        catalog,
    )

    // Registers the foreign callback with the Rust side; UniffiLib's static block calls it.
    fun register(lib: UniffiLib) {
        lib.uniffi_bindings_fn_init_callback_vtable_httpsessionsource(vtable)
    }
}

/**
 * The vtable the native side keeps for Kotlin HttpSessionSource objects: free, clone, then the
 * methods in declaration order. It is passed by pointer and must stay reachable, which the
 * object above ensures.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "catalog")
internal open class UniffiVTableCallbackInterfaceHttpSessionSource(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `catalog`: UniffiCallbackInterfaceHttpSessionSourceMethod0? = null,
) : Structure() {
    /**
     * The by-value form, which is what the init function takes.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `catalog`: UniffiCallbackInterfaceHttpSessionSourceMethod0? = null,
    ) : UniffiVTableCallbackInterfaceHttpSessionSource(`uniffiFree`, `uniffiClone`, `catalog`), Structure.ByValue
}
