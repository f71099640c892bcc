/*
 * Mirrors a native struct holding a RustBuffer result before a call status, and JNA lays the
 * fields out in the order named by FieldOrder.
 */
package uniffi.translator

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructRustBuffer constructor(
    @JvmField var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Replaces both nested structs with those of other by assigning the object references to the
     * fields.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructRustBuffer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue
        constructor(
            returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
            callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
        ) : UniffiForeignFutureStructRustBuffer(returnValue, callStatus), Structure.ByValue
}
