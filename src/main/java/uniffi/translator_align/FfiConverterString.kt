package uniffi.translator_align

// Lifts the UTF-8 text of a buffer this component returns; here only panic messages.
internal object FfiConverterString {
    fun lift(value: RustBuffer.ByValue): String {
        try {
            // The whole buffer is text with no length prefix, and it is freed even if decoding
            // throws.
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }
}
