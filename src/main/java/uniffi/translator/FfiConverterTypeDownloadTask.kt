/*
 * Converts a DownloadTask to and from a byte buffer one field at a time, handing each field to the
 * converter for its type. write emits the ten fields in a fixed order. allocationSize adds up the
 * space those same ten fields need, so a buffer can be sized before writing. read consumes the
 * fields in that order and passes them by position to the DownloadTask constructor. All three
 * methods must list the fields in the same sequence, because swapping two lines in only one of
 * them shifts every later field.
 */
package uniffi.translator

import uniffi.translator_core.DownloadTask
import java.nio.ByteBuffer

object FfiConverterTypeDownloadTask : FfiConverterRustBuffer<DownloadTask> {
  override fun read(buf: ByteBuffer): DownloadTask {
    // The arguments are positional, so each read must sit at the index of the matching constructor
    // parameter; the three leading strings come back as packId, installPath and url.
    return DownloadTask(
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterLong.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterOptionalString.read(buf),
      FfiConverterOptionalString.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterOptionalString.read(buf),
      FfiConverterOptionalInt.read(buf),
    )
  }

  override fun allocationSize(value: DownloadTask) = (
      FfiConverterString.allocationSize(value.packId) +
      FfiConverterString.allocationSize(value.installPath) +
      FfiConverterString.allocationSize(value.url) +
      FfiConverterLong.allocationSize(value.sizeBytes) +
      FfiConverterBoolean.allocationSize(value.decompress) +
      FfiConverterOptionalString.allocationSize(value.archiveFormat) +
      FfiConverterOptionalString.allocationSize(value.extractTo) +
      FfiConverterBoolean.allocationSize(value.deleteAfterExtract) +
      FfiConverterOptionalString.allocationSize(value.installMarkerPath) +
      FfiConverterOptionalInt.allocationSize(value.installMarkerVersion)
  )

  override fun write(value: DownloadTask, buf: ByteBuffer) {
    FfiConverterString.write(value.packId, buf)
    FfiConverterString.write(value.installPath, buf)
    FfiConverterString.write(value.url, buf)
    FfiConverterLong.write(value.sizeBytes, buf)
    FfiConverterBoolean.write(value.decompress, buf)
    FfiConverterOptionalString.write(value.archiveFormat, buf)
    FfiConverterOptionalString.write(value.extractTo, buf)
    FfiConverterBoolean.write(value.deleteAfterExtract, buf)
    FfiConverterOptionalString.write(value.installMarkerPath, buf)
    FfiConverterOptionalInt.write(value.installMarkerVersion, buf)
  }
}
