/*
 * Encodes OverlayLayoutMode, imported from uniffi.translator_core, as a 4-byte int holding its
 * ordinal plus one.
 */
package uniffi.translator

import uniffi.translator_core.OverlayLayoutMode
import java.nio.ByteBuffer

object FfiConverterTypeOverlayLayoutMode: FfiConverterRustBuffer<OverlayLayoutMode> {
  override fun read(buf: ByteBuffer) = try {
      // Values below 1 or past the last constant fail here and are rethrown as a RuntimeException.
      OverlayLayoutMode.values()[buf.getInt() - 1]
  } catch (e: IndexOutOfBoundsException) {
    throw RuntimeException("invalid enum value, something is very wrong!!", e)
  }

  override fun allocationSize(value: OverlayLayoutMode) = 4UL

  override fun write(value: OverlayLayoutMode, buf: ByteBuffer) {
    buf.putInt(value.ordinal + 1)
  }
}
