/*
 * Mirrors a native struct with an 8-bit result kept in a Byte, then a call status per FieldOrder;
 * UniffiByValue is the variant passed by value instead of by pointer.
 */
package uniffi.translator_align

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU8(
    @JvmField internal var returnValue: Byte = 0.toByte(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultU8(returnValue,callStatus,), Structure.ByValue

   /**
    * Assigns other's fields here, leaving callStatus pointing at other's object.
    */
   internal fun uniffiSetValue(other: UniffiForeignFutureResultU8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
    
}
