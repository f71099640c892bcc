/*
 * Serializes a PositionedWord as its text, its OrientedRect bounds and a UInt lineIndex, passing
 * the rectangle to FfiConverterTypeOrientedRect.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypePositionedWord : FfiConverterRustBuffer<PositionedWord> {
    override fun read(buf: ByteBuffer): PositionedWord {
        // Named arguments are still evaluated in the order written, so this listing, not the
        // names, fixes which bytes each field takes.
        return PositionedWord(
            text = FfiConverterString.read(buf),
            bounds = FfiConverterTypeOrientedRect.read(buf),
            lineIndex = FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: PositionedWord) = (
        FfiConverterString.allocationSize(value.text) +
            FfiConverterTypeOrientedRect.allocationSize(value.bounds) +
            FfiConverterUInt.allocationSize(value.lineIndex)
        )

    override fun write(value: PositionedWord, buf: ByteBuffer) {
        FfiConverterString.write(value.text, buf)
        FfiConverterTypeOrientedRect.write(value.bounds, buf)
        FfiConverterUInt.write(value.lineIndex, buf)
    }
}
