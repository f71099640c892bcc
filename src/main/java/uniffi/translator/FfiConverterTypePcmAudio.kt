/*
 * Encodes PcmAudio as an int sampleRate followed by the pcmSamples sequence of shorts.
 */
package uniffi.translator

import java.nio.ByteBuffer

object FfiConverterTypePcmAudio: FfiConverterRustBuffer<PcmAudio> {
  override fun read(buf: ByteBuffer): PcmAudio {
    // Arguments are positional, so this order must match write: sampleRate first, then the
    // samples.
    return PcmAudio(
      FfiConverterInt.read(buf),
      FfiConverterSequenceShort.read(buf),
    )
  }

  override fun allocationSize(value: PcmAudio) = (
      FfiConverterInt.allocationSize(value.`sampleRate`) +
      FfiConverterSequenceShort.allocationSize(value.`pcmSamples`)
  )

  override fun write(value: PcmAudio, buf: ByteBuffer) {
    FfiConverterInt.write(value.`sampleRate`, buf)
    FfiConverterSequenceShort.write(value.`pcmSamples`, buf)
  }
}
