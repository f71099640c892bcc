/*
 * JNA struct holding a Double result followed by a call status, with a subclass that JNA passes by
 * value rather than by pointer.
 */
package uniffi.bindings

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF64 (
    @JvmField internal var returnValue: Double = 0.0,
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
): Structure() {
    /**
     * Assigns both fields from other, so an instance of either class can be filled from any
     * instance of this type.
     */
    @Suppress("TooGenericExceptionCaught")
    internal fun uniffiSetValue(other: UniffiForeignFutureResultF64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue(
        returnValue: Double = 0.0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultF64(returnValue,callStatus,), Structure.ByValue
}
