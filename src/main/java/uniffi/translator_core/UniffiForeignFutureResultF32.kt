/*
 * Mirrors a native result struct holding a Float return value and a call status in that field
 * order, and UniffiByValue passes it by value.
 */
package uniffi.translator_core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultF32(
    @JvmField
    var returnValue: Float = 0.0f,
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Float = 0.0f,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultF32(returnValue, callStatus), Structure.ByValue

    /**
     * Copies both fields in place, so callStatus then refers to the same object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultF32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
