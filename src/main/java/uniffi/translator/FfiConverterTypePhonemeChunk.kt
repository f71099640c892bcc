/*
 * Converts a PhonemeChunk to and from a byte buffer as its content string followed by its
 * boundaryAfter value. The buffer carries no field names, so allocationSize, read and write must
 * all keep this order.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypePhonemeChunk : uniffi.translator.FfiConverterRustBuffer<PhonemeChunk> {
  override fun allocationSize(`value`: PhonemeChunk): ULong = (
      FfiConverterString.allocationSize(`value`.`content`) +
      FfiConverterTypeSpeechChunkBoundary.allocationSize(`value`.`boundaryAfter`)
  )

  override fun read(buf: ByteBuffer) = PhonemeChunk(
      `content` = FfiConverterString.read(buf),
      `boundaryAfter` = FfiConverterTypeSpeechChunkBoundary.read(buf)
      )

  override fun write(`value`: PhonemeChunk, buf: ByteBuffer) {
      FfiConverterString.write(`value`.`content`, buf)
      FfiConverterTypeSpeechChunkBoundary.write(`value`.`boundaryAfter`, buf)
  }
}
