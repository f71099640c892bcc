/*
 * Mirrors a native struct pairing a pointer result with a call status, with the fields laid out in
 * the declared order.
 */
package uniffi.translator

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructPointer constructor(
    @JvmField var returnValue: Pointer = Pointer.NULL,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFutureStructPointer) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

    /**
     * The Structure.ByValue subclass makes JNA pass the struct by value rather than by reference,
     * and returnValue defaults to Pointer.NULL.
     */
    class UniffiByValue
        constructor(
            returnValue: Pointer = Pointer.NULL,
            callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
        ) : UniffiForeignFutureStructPointer(returnValue, callStatus), Structure.ByValue
}
