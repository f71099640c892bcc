package uniffi.translator

// A panic or an unexpected status of a native call of this component.
class InternalException(message: String) : kotlin.Exception(message)
