/*
 * Encodes NothingReason as a 4-byte int holding its ordinal plus one, so the first constant is
 * written as 1.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypeNothingReason: FfiConverterRustBuffer<NothingReason> {
  override fun read(buf: ByteBuffer) = try {
      // Reading 0 gives index -1, which is rethrown as a RuntimeException.
      NothingReason.values()[buf.getInt() - 1]
  } catch (e: IndexOutOfBoundsException) {
    throw RuntimeException("invalid enum value, something is very wrong!!", e)
  }

  override fun allocationSize(value: NothingReason) = 4UL

  override fun write(value: NothingReason, buf: ByteBuffer) {
    buf.putInt(value.ordinal + 1)
  }
}
