/*
 * Mirrors a native struct holding a Byte return value followed by a UniffiRustCallStatus, in the
 * field order JNA lays out. UniffiByValue has the same layout and is passed by value instead of by
 * pointer.
 */
package uniffi.translator_core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI8(
    @JvmField var returnValue: Byte = 0.toByte(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Overwrites both fields of this instance with those of other.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI8(
            returnValue,
            callStatus,
        ),
        Structure.ByValue
}
