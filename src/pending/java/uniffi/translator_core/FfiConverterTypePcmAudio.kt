package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypePcmAudio : FfiConverterRustBuffer<PcmAudio> {
    override fun read(buf: ByteBuffer): PcmAudio {
        return PcmAudio(
            sampleRate = FfiConverterUInt.read(buf),
            pcmSamples = FfiConverterSequenceShort.read(buf),
        )
    }

    override fun allocationSize(value: PcmAudio) = (
        FfiConverterUInt.allocationSize(value.sampleRate) +
            FfiConverterSequenceShort.allocationSize(value.pcmSamples)
        )

    /**
     * sampleRate goes before the samples, and read relies on that order. Nothing here ties the
     * sample count to sampleRate.
     */
    override fun write(value: PcmAudio, buf: ByteBuffer) {
        FfiConverterUInt.write(value.sampleRate, buf)
        FfiConverterSequenceShort.write(value.pcmSamples, buf)
    }
}
