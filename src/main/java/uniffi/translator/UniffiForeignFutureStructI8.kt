/*
 * Lays out a native struct of a one-byte return value followed by a call status, in the field
 * order JNA uses for memory layout.
 */
package uniffi.translator

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructI8 constructor(
    @JvmField var returnValue: Byte = 0.toByte(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Overwrites both fields from another instance by plain assignment.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue
        constructor(
            returnValue: Byte = 0.toByte(),
            callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
        ) : UniffiForeignFutureStructI8(returnValue, callStatus), Structure.ByValue
}
