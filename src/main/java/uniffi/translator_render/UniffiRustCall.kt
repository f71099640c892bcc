package uniffi.translator_render

import uniffi.translator_core.InternalException

// Runs a native call with a fresh status and throws if the call did not succeed.
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    // The status is checked only after the callback returns, so on failure the return value is
    // dropped and an exception is thrown.
    uniffiCheckCallStatus(status)
    return returnValue
}

// This component declares no error types, so an error status is unexpected; a panic carries its
// message as raw UTF-8 in error_buf, or nothing.
internal fun uniffiCheckCallStatus(status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        // An error status still owns a buffer, so it is freed here before throwing.
        RustBuffer.free(status.error_buf)
        throw InternalException("Unexpected CALL_ERROR")
    } else if (status.isPanic()) {
        if (status.error_buf.len > 0) {
            val errorBuf = status.error_buf
            val message = try {
                val bytes = ByteArray(errorBuf.len.toInt())
                errorBuf.asByteBuffer()!!.get(bytes)
                String(bytes, Charsets.UTF_8)
            } finally {
                // Freed in finally, so the buffer is released even if copying or decoding the
                // message throws.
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
