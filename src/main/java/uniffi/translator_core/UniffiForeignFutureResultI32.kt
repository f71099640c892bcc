/*
 * Mirrors a native result struct holding an Int return value and a call status in that field
 * order, and UniffiByValue passes it by value.
 */
package uniffi.translator_core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI32(
    @JvmField
    var returnValue: Int = 0.toInt(),
    @JvmField
    var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Int = 0.toInt(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI32(returnValue, callStatus), Structure.ByValue

    /**
     * Copies both fields in place, so callStatus then refers to the same object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
