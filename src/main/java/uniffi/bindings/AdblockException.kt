/*
 * Errors from native engine calls such as AdblockEngine.deserialize, built by ErrorHandler from
 * the returned error buffer.
 */
package uniffi.bindings

sealed class AdblockException : Exception() {
    
    class Deserialize(
        val `reason`: kotlin.String,
    ) : AdblockException() {
        /**
         * The message is the text "reason=" followed by the reason.
         */
        @Suppress("UNNECESSARY_SAFE_CALL")
        override val message
            get() = "reason=${ `reason` }"
    }
    


    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<AdblockException> {
    override fun lift(error_buf: RustBuffer.ByValue): AdblockException = FfiConverterTypeAdblockException.lift(error_buf)

}
}
