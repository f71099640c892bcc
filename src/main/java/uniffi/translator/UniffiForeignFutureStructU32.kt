/*
 * Native struct of an Int return value then a call status, whose FieldOrder fixes the layout JNA
 * maps.
 */
package uniffi.translator

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU32 constructor(
    @JvmField var returnValue: Int = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Only the Java fields change here, and JNA writes them to native memory on its own sync or an
     * explicit write().
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue
        constructor(
            returnValue: Int = 0,
            callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
        ) : UniffiForeignFutureStructU32(returnValue, callStatus), Structure.ByValue
}
