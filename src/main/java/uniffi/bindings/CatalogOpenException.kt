package uniffi.bindings

/**
 * Declared failures of CatalogHandle.open, decoded by FfiConverterTypeCatalogOpenError.
 */
sealed class CatalogOpenException : Exception() {

    // The catalog index could not be parsed.
    class ParseFailed(
    ) : CatalogOpenException() {
        /**
         * This variant carries no fields, so the message is always empty.
         */
        override val message
            get() = ""
    }

    /**
     * Turns the error buffer of a failed native call into the matching subclass.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<CatalogOpenException> {
        override fun lift(error_buf: RustBuffer.ByValue): CatalogOpenException = FfiConverterTypeCatalogOpenError.lift(error_buf)
    }
}
