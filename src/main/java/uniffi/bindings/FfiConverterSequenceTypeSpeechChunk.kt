/*
 * Reads and writes List<SpeechChunk> as an Int length prefix followed by the chunks back to back,
 * each one handled by FfiConverterTypeSpeechChunk.
 */
package uniffi.bindings

import java.nio.ByteBuffer
import uniffi.translator_core.FfiConverterTypeSpeechChunk
import uniffi.translator_core.SpeechChunk

/**
 * @suppress
 */
public object FfiConverterSequenceTypeSpeechChunk: FfiConverterRustBuffer<List<SpeechChunk>> {
    override fun read(buf: ByteBuffer): List<SpeechChunk> {
        val len = buf.getInt()
        return List<SpeechChunk>(len) {
            FfiConverterTypeSpeechChunk.read(buf)
        }
    }

    override fun allocationSize(value: List<SpeechChunk>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSpeechChunk.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * Count and chunks are written in the order read consumes them, and the buffer needs room for
     * the 4 count bytes plus every chunk, otherwise putInt throws BufferOverflowException.
     */
    override fun write(value: List<SpeechChunk>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSpeechChunk.write(it, buf)
        }
    }
}
