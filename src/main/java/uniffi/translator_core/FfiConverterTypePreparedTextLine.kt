/*
 * Serialises a PreparedTextLine as text, axis-aligned box, oriented box, word rectangles,
 * background colour and foreground colour stops. read, allocationSize and write all use that
 * order.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypePreparedTextLine: FfiConverterRustBuffer<PreparedTextLine> {
    /**
     * Arguments are read left to right, so this list fixes the byte order that write repeats.
     */
    override fun read(buf: ByteBuffer): PreparedTextLine {
        return PreparedTextLine(
            FfiConverterString.read(buf),
            FfiConverterTypeRect.read(buf),
            FfiConverterTypeOrientedRect.read(buf),
            FfiConverterSequenceTypeRect.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterSequenceTypeLineColorStop.read(buf),
        )
    }

    override fun allocationSize(value: PreparedTextLine) = (
            FfiConverterString.allocationSize(value.`text`) +
            FfiConverterTypeRect.allocationSize(value.`boundingBox`) +
            FfiConverterTypeOrientedRect.allocationSize(value.`orientedBox`) +
            FfiConverterSequenceTypeRect.allocationSize(value.`wordRects`) +
            FfiConverterInt.allocationSize(value.`backgroundArgb`) +
            FfiConverterSequenceTypeLineColorStop.allocationSize(value.`foreground`)
    )

    override fun write(value: PreparedTextLine, buf: ByteBuffer) {
        FfiConverterString.write(value.`text`, buf)
        FfiConverterTypeRect.write(value.`boundingBox`, buf)
        FfiConverterTypeOrientedRect.write(value.`orientedBox`, buf)
        FfiConverterSequenceTypeRect.write(value.`wordRects`, buf)
        // backgroundArgb goes through the Int converter. An opaque colour such as 0xFF000000 is a
        // negative Int that keeps the same 32 bits.
        FfiConverterInt.write(value.`backgroundArgb`, buf)
        FfiConverterSequenceTypeLineColorStop.write(value.`foreground`, buf)
    }
}
