package uniffi.translator

// Library loading, the load-time checks and the rust-call helpers of the translator component.
// Its IntegrityCheckingUniffiLib and UniffiLib (Java) call the first three functions from their
// static blocks.

/**
 * The system property "uniffi.component.<componentName>.libraryOverride" replaces the native
 * library name; without it every component loads "bindings".
 */
@Synchronized
internal fun findLibraryName(componentName: String): String {
    // A set property always wins; the default name applies only when it is absent.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "bindings"
}

/**
 * Runs at load time and throws rather than let the two sides use different buffer layouts.
 */
internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 30
    // Get the scaffolding contract version by calling the into the dylib
    val scaffolding_contract_version = lib.ffi_translator_uniffi_contract_version()
    // Any mismatch, older or newer, stops loading, because both sides must agree on every layout.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

// The translator component exports types only, no functions, so it has no API checksums.
@Suppress("UNUSED_PARAMETER")
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
}

// Touching both library classes runs their static blocks: the library is registered and checked
// once, before any buffer of this component is used.
fun uniffiEnsureInitialized() {
    // IntegrityCheckingUniffiLib is touched first, so its static-block checks run before UniffiLib
    // loads.
    IntegrityCheckingUniffiLib.INSTANCE
    UniffiLib.INSTANCE
}

// Call a rust function that returns a Result<>.  Pass in the Error class companion that corresponds to the Err
internal inline fun <U, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U,
): U {
    val status = UniffiRustCallStatus()
    val return_value = callback(status)
    // The status is checked only after callback returns, so a failed call's return value is
    // discarded and never reaches the caller.
    uniffiCheckCallStatus(errorHandler, status)
    return return_value
}

// Check UniffiRustCallStatus and throw an error if the call wasn't successful
internal fun <E : Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // when the rust code sees a panic, it tries to construct a rustbuffer
        // with the message.  but if that code panics, then it just sends back
        // an empty buffer.
        if (status.error_buf.len > 0) {
            // The panic message buffer is lifted here, and FfiConverterString.lift frees it.
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        // Codes other than success, error or panic still throw, so no value is returned for them.
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}

// Call a rust function that returns a plain value
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    // Calls with no declared error type use the null handler.
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}
