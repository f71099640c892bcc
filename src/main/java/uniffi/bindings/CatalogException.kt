/*
 * Errors from native catalog calls. ErrorHandler builds them from an error buffer via
 * FfiConverterTypeCatalogError. Cancelled carries no data and has an empty message. MissingAsset
 * and Other carry a reason and report it as "reason=" followed by that reason.
 */
package uniffi.bindings

sealed class CatalogException : Exception() {
    
    class Cancelled(
    ) : CatalogException() {
        /**
         * Always returns an empty string, because this variant carries no fields.
         */
        @Suppress("UNNECESSARY_SAFE_CALL")
        override val message
            get() = ""
    }
    
    class MissingAsset(
        val `reason`: kotlin.String,
    ) : CatalogException() {
        @Suppress("UNNECESSARY_SAFE_CALL")
        override val message
            get() = "reason=${ `reason` }"
    }
    
    class Other(
        val `reason`: kotlin.String,
    ) : CatalogException() {
        @Suppress("UNNECESSARY_SAFE_CALL")
        override val message
            get() = "reason=${ `reason` }"
    }
    

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<CatalogException> {
        override fun lift(error_buf: RustBuffer.ByValue): CatalogException = FfiConverterTypeCatalogError.lift(error_buf)
    }
}
