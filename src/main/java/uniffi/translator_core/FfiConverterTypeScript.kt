/*
 * Converts Script values to and from a four-byte int holding the ordinal plus one.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

object FfiConverterTypeScript : FfiConverterRustBuffer<Script> {
  // Enum values are written one-based on the wire
  override fun read(buffer: ByteBuffer) = try {
    // A wire value of 0 gives index -1, which also throws and gets rewrapped.
    Script.values()[buffer.getInt() - 1]
  } catch (e: IndexOutOfBoundsException) {
    throw RuntimeException("invalid enum value, something is very wrong!!", e)
  }

  override fun allocationSize(value: Script) = 4UL

  override fun write(value: Script, buffer: ByteBuffer) {
    buffer.putInt(value.ordinal + 1)
  }
}
