/*
 * Mirrors a native struct holding a RustBuffer return value followed by a UniffiRustCallStatus, in
 * the field order JNA lays out. UniffiByValue has the same layout and is passed by value instead
 * of by pointer.
 */
package uniffi.translator_core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultRustBuffer(
    @JvmField var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Overwrites both fields of this instance with those of other, so the buffer and its status
     * are replaced together.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultRustBuffer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue(
        returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultRustBuffer(
            returnValue,
            callStatus,
        ),
        Structure.ByValue
}
