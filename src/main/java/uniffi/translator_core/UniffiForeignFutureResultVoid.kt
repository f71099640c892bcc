/*
 * Mirrors a native struct whose only field is a UniffiRustCallStatus, since there is no return
 * value to carry. UniffiByValue has the same layout and is passed by value.
 */
package uniffi.translator_core

import com.sun.jna.Structure

@Structure.FieldOrder("callStatus")
internal open class UniffiForeignFutureResultVoid(
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies only the status, the single field this structure has.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultVoid) {
        callStatus = other.callStatus
    }

    class UniffiByValue(
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultVoid(
            callStatus,
        ),
        Structure.ByValue
}
