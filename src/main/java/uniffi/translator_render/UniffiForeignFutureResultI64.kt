/*
 * A JNA structure that pairs a Long return value with a call status in the listed field order.
 * UniffiByValue is its by-value form.
 */
package uniffi.translator_render

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI64(
    @JvmField internal var returnValue: Long = 0.toLong(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Long = 0.toLong(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultI64(returnValue,callStatus,), Structure.ByValue

   /**
    * The long is copied, while callStatus is assigned by reference, so both structures then share
    * one status object.
    */
   internal fun uniffiSetValue(other: UniffiForeignFutureResultI64) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
    
}
