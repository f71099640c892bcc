/*
 * Converts a DetectionResult to and from a byte buffer as a language string, a reliability flag
 * and an integer confidence, in one fixed order for reading, sizing and writing.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeDetectionResult: FfiConverterRustBuffer<DetectionResult> {
    override fun read(buf: ByteBuffer): DetectionResult {
        return DetectionResult(
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    /**
     * The size is the sum of the three field sizes, so only the string part varies, with the
     * length of the language text.
     */
    override fun allocationSize(value: DetectionResult) = (
            FfiConverterString.allocationSize(value.language) +
            FfiConverterBoolean.allocationSize(value.isReliable) +
            FfiConverterInt.allocationSize(value.confidence)
    )

    override fun write(value: DetectionResult, buf: ByteBuffer) {
            FfiConverterString.write(value.language, buf)
            FfiConverterBoolean.write(value.isReliable, buf)
            FfiConverterInt.write(value.confidence, buf)
    }
}
