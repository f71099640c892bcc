package uniffi.translator

import com.sun.jna.Pointer
import com.sun.jna.Structure

// Bytes owned by the caller, lent to ffi_translator_rustbuffer_from_bytes for copying.
@Structure.FieldOrder("len", "data")
open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    /**
     * ByValue lets JNA pass the struct itself rather than a pointer to it.
     */
    class ByValue : ForeignBytes(), Structure.ByValue
}
