package uniffi.bindings

/**
 * Declared failures of startHttpServer, decoded by FfiConverterTypeHttpServerError.
 */
sealed class HttpServerException : Exception() {

    // The server could not start, e.g. because the port is taken.
    class Start(
        val `reason`: kotlin.String,
    ) : HttpServerException() {
        /**
         * The message is built from reason alone, with reason= in front of it.
         */
        override val message
            get() = "reason=${ `reason` }"
    }

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<HttpServerException> {
        /**
         * Decodes the error buffer that a failing call hands back into the matching subclass.
         */
        override fun lift(error_buf: RustBuffer.ByValue): HttpServerException = FfiConverterTypeHttpServerError.lift(error_buf)
    }
}
