/*
 * Mirrors a native struct holding a Long return value followed by a UniffiRustCallStatus, in the
 * field order JNA lays out. UniffiByValue has the same layout and is passed by value instead of by
 * pointer.
 */
package uniffi.translator_core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI64(
    @JvmField var returnValue: Long = 0.toLong(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Overwrites both fields of this instance with those of other.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue(
        returnValue: Long = 0.toLong(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI64(
            returnValue,
            callStatus,
        ),
        Structure.ByValue
}
