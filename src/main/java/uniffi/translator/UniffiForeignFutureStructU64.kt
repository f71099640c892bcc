/*
 * Native struct of a Long return value followed by a call status, in the field order JNA uses for
 * layout.
 */
package uniffi.translator

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU64 constructor(
    @JvmField var returnValue: Long = 0.toLong(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructU64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * Implementing Structure.ByValue makes JNA pass this subclass by value, not as a pointer.
     */
    class UniffiByValue
        constructor(
            returnValue: Long = 0.toLong(),
            callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
        ) : UniffiForeignFutureStructU64(returnValue, callStatus), Structure.ByValue
}
