package uniffi.translator

/**
 * Where the local HTTP server listens: the address to bind ("127.0.0.1" or "0.0.0.0") and the
 * port, in the field order FfiConverterTypeHttpServerConfig reads and writes.
 */
data class HttpServerConfig (
    var `bindAddress`: kotlin.String,
    var `port`: kotlin.UInt
) {
    /**
     * The empty companion gives a receiver for extension functions on HttpServerConfig.
     */
    companion object
}
