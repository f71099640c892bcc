/*
 * Native struct of a 16-bit Short return value and a call status, laid out for JNA in FieldOrder
 * order.
 */
package uniffi.translator

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU16 constructor(
    @JvmField var returnValue: Short = 0.toShort(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * Adding Structure.ByValue tells JNA to pass this struct by value, and both fields keep the
     * parent's zero defaults.
     */
    class UniffiByValue
        constructor(
            returnValue: Short = 0.toShort(),
            callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
        ) : UniffiForeignFutureStructU16(returnValue, callStatus), Structure.ByValue
}
