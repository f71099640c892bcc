/*
 * A JNA structure that pairs a Double return value with a call status in the listed field order,
 * with UniffiByValue as its by-value form.
 */
package uniffi.translator_render

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF64(
    @JvmField var returnValue: Double = 0.0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal class UniffiByValue(
        returnValue: Double = 0.0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultF64(returnValue, callStatus),
        Structure.ByValue

    /**
     * Copies the double and the reference to other's status object, so both structures then share
     * that object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultF64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}
