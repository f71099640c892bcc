/*
 * JNA struct carrying a Float result together with a call status, laid out as returnValue followed
 * by callStatus.
 */
package uniffi.bindings

import com.sun.jna.Structure

/**
 * FieldOrder fixes the native memory layout, so reordering these names would make the status bytes
 * be read as the result.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF32 (
    @JvmField internal var returnValue: Float = 0.0f,
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
): Structure() {
    @Suppress("TooGenericExceptionCaught")
    internal fun uniffiSetValue(other: UniffiForeignFutureResultF32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    class UniffiByValue(
        returnValue: Float = 0.0f,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultF32(returnValue,callStatus,), Structure.ByValue
}
