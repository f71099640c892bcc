/*
 * JNA structure that mirrors the native call status, with a one-byte code followed by an embedded
 * error buffer. Callers read it through three predicates, and create builds a by-value copy.
 */
package uniffi.translator

import com.sun.jna.Structure

@Structure.FieldOrder("code", "error_buf")
public open class UniffiRustCallStatus : Structure() {
    // 0 = success, 1 = error, 2 = panic
    @JvmField
    public var code: Byte = 0

    @JvmField
    public var error_buf: RustBuffer.ByValue =
        RustBuffer.ByValue()

    /**
     * Any code other than 0, 1 or 2 makes all three predicates false.
     */
    public fun isSuccess(): Boolean = code == 0.toByte()

    public fun isError(): Boolean = code == 1.toByte()

    public fun isPanic(): Boolean = code == 2.toByte()

    companion object {
        fun create(
            code: Byte,
            errorBuf: RustBuffer.ByValue,
        ): UniffiRustCallStatus.ByValue {
            val callStatus = UniffiRustCallStatus.ByValue()
            callStatus.code = code
            callStatus.error_buf = errorBuf
            return callStatus
        }
    }

    /**
     * By-value variant returned by create; JNA lays it out inline wherever it is passed or
     * embedded by value.
     */
    public class ByValue : UniffiRustCallStatus(), Structure.ByValue
}
