/*
 * JNA structure holding a 32-bit integer result followed by an embedded by-value call status.
 * Defaults are zero and a status whose code is 0.
 */
package uniffi.translator_align

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI32(
    @JvmField var returnValue: Int = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal class UniffiByValue(
        returnValue: Int = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI32(returnValue, callStatus),
        Structure.ByValue

    /**
     * Assigns the status reference, not its contents, so both structs share one status object
     * afterward.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
