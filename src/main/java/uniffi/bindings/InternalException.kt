package uniffi.bindings

// A panic or an unexpected status of a native call; the message is the panic's, when it has one.
class InternalException(message: String) : kotlin.Exception(message)
