/*
 * Resolves the native library name and turns the status of each Rust call into a normal return or
 * an InternalException.
 */
package uniffi.translator_core

/** Native library name, overridable through a system property. */
@Synchronized
internal fun findLibraryName(): String {
    // A non-null system property value wins over the default name.
    val libOverride = System.getProperty("uniffi.component.translator_core.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "bindings"
}

/** Throws if the Rust call did not succeed; error buffers are freed after reading. */
internal fun uniffiCheckCallStatus(status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        // The error buffer is freed without being read, so its contents never reach the exception.
        RustBuffer.free(status.error_buf)
        throw InternalException("Unexpected CALL_ERROR")
    } else if (status.isPanic()) {
        if (status.error_buf.len > 0) {
            val errorBuf = status.error_buf
            // The message is the buffer's len bytes as UTF-8, and finally frees the buffer even if
            // reading fails.
            val message = try {
                val bytes = ByteArray(errorBuf.len.toInt())
                errorBuf.asByteBuffer()!!.get(bytes)
                String(bytes, Charsets.UTF_8)
            } finally {
                RustBuffer.free(errorBuf)
            }
            throw InternalException(message)
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}
