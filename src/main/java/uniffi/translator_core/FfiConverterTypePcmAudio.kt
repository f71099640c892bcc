/*
 * Serializes PcmAudio as an Int sampleRate followed by the pcmSamples sequence of shorts. read
 * relies on that order, and allocationSize adds the Int size to the sequence size.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypePcmAudio : FfiConverterRustBuffer<PcmAudio> {
    override fun read(buf: ByteBuffer): PcmAudio {
        return PcmAudio(
            FfiConverterInt.read(buf),
            FfiConverterSequenceShort.read(buf),
        )
    }

    override fun allocationSize(value: PcmAudio) = (
        FfiConverterInt.allocationSize(value.sampleRate) +
            FfiConverterSequenceShort.allocationSize(value.pcmSamples)
        )

    override fun write(value: PcmAudio, buf: ByteBuffer) {
        FfiConverterInt.write(value.sampleRate, buf)
        FfiConverterSequenceShort.write(value.pcmSamples, buf)
    }
}
