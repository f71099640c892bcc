/*
 * Pairs a byte return value with a call status in one JNA structure.
 */
package uniffi.translator_translate

import com.sun.jna.Structure

/**
 * Kotlin Byte is signed, so the bit pattern for 200 reads back as -56.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU8(
    @JvmField internal var returnValue: Byte = 0.toByte(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ):UniffiForeignFutureResultU8(returnValue,callStatus), Structure.ByValue

   /**
    * Copies both fields from the other instance into this one.
    */
   internal fun uniffiSetValue(other: UniffiForeignFutureResultU8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

}
