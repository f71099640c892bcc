/*
 * JNA struct holding a Byte result and a call status, with field order fixed by FieldOrder.
 */
package uniffi.bindings

import com.sun.jna.Structure

/**
 * A one-byte returnValue is normally followed by padding before callStatus, and JNA computes that
 * padding from the declared order.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI8 (
    @JvmField internal var returnValue: Byte = 0.toByte(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
): Structure() {
    @Suppress("TooGenericExceptionCaught")
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultI8(returnValue,callStatus,), Structure.ByValue
}
