/*
 * Lifts and lowers a nullable DetectionResult from translator_translate in this package's buffers,
 * writing the record's fields itself through the String, Boolean and Int converters rather than
 * through a record converter.
 */
package uniffi.bindings

import java.nio.ByteBuffer

import uniffi.translator_translate.DetectionResult

/**
 * A flag byte, 0 for null; when present the record follows inline: language, isReliable and
 * confidence.
 */
object FfiConverterOptionalTypeDetectionResult: FfiConverterRustBuffer<DetectionResult?> {
    override fun read(buf: ByteBuffer): DetectionResult? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // Argument order must match DetectionResult's constructor and the order write uses:
        // language, isReliable, confidence.
        return DetectionResult(
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    override fun allocationSize(value: DetectionResult?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For a present record: 1 flag byte + the string's size + 1 for the Boolean + 4 for
            // the Int, so 6 bytes beyond the string.
            return 1UL + FfiConverterString.allocationSize(value.language) +
                FfiConverterBoolean.allocationSize(value.isReliable) + FfiConverterInt.allocationSize(value.confidence)
        }
    }

    override fun write(value: DetectionResult?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value.language, buf)
            FfiConverterBoolean.write(value.isReliable, buf)
            FfiConverterInt.write(value.confidence, buf)
        }
    }
}
