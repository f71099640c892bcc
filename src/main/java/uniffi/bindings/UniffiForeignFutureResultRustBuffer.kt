/*
 * JNA struct whose result is itself a RustBuffer struct held by value, followed by a call status.
 */
package uniffi.bindings

import com.sun.jna.Structure

/**
 * Because returnValue is a by-value Structure, its bytes are embedded inline ahead of callStatus
 * rather than referenced through a pointer. Changing either field to a by-reference type would
 * change the layout.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultRustBuffer (
    @JvmField internal var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
): Structure() {
    @Suppress("TooGenericExceptionCaught")
    internal fun uniffiSetValue(other: UniffiForeignFutureResultRustBuffer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue(
        returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultRustBuffer(returnValue,callStatus,), Structure.ByValue
}
