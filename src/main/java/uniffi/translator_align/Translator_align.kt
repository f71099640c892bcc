/*
 * Helpers for native calls: a lookup of the library name, and a wrapper that runs each call with a
 * fresh status and turns any non-success code into an InternalException.
 */
package uniffi.translator_align

import uniffi.translator_core.InternalException

/**
 * Returns the override system property when it is set, otherwise the fixed name; as a top-level
 * function it is synchronized on the file's facade class.
 */
@Synchronized
internal fun findLibraryName(): String {
    val libOverride = System.getProperty("uniffi.component.translator_align.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "bindings"
}

// Runs a native call with a fresh status and throws if the call did not succeed.
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    // The status is checked only after the callback returns, so a failed call's return value is
    // dropped rather than returned.
    uniffiCheckCallStatus(status)
    return returnValue
}

private fun uniffiCheckCallStatus(status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        // The error payload is freed without being read, so the thrown message carries no detail
        // from the native side.
        RustBuffer.free(status.error_buf)
        throw InternalException("Unexpected CALL_ERROR")
    } else if (status.isPanic()) {
        // A panic with a non-empty buffer becomes the message text, and an empty buffer falls back
        // to a fixed message.
        if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        // Reached for any code outside 0, 1 and 2.
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}
