/*
 * Handles errors from calls that declare no error type: it frees the buffer and returns an
 * InternalException.
 */
package uniffi.bindings

object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
