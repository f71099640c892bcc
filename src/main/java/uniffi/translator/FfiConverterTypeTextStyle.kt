/*
 * Converts a TextStyle to and from a byte buffer as eight fields in a row: two optional unsigned
 * ints, two optional floats, then four booleans. The encoding is each field's own encoding joined
 * end to end, with no tags or separators between them.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTextStyle: FfiConverterRustBuffer<TextStyle> {
    override fun read(buf: ByteBuffer): TextStyle {
        // Arguments are positional and are taken from the buffer one after another. Their order
        // must match both the constructor parameters and the order write emits them in. Swapping
        // two of the booleans here would silently swap two style flags.
        return TextStyle(
            FfiConverterOptionalUInt.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterOptionalFloat.read(buf),
            FfiConverterOptionalFloat.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Sums the size that each field's converter reports, with one term for each field that write
     * emits.
     */
    override fun allocationSize(value: TextStyle) = (
            FfiConverterOptionalUInt.allocationSize(value.`textColor`) +
            FfiConverterOptionalUInt.allocationSize(value.`bgColor`) +
            FfiConverterOptionalFloat.allocationSize(value.`textSize`) +
            FfiConverterOptionalFloat.allocationSize(value.`baselineShift`) +
            FfiConverterBoolean.allocationSize(value.`bold`) +
            FfiConverterBoolean.allocationSize(value.`italic`) +
            FfiConverterBoolean.allocationSize(value.`underline`) +
            FfiConverterBoolean.allocationSize(value.`strikethrough`)
    )

    override fun write(value: TextStyle, buf: ByteBuffer) {
        FfiConverterOptionalUInt.write(value.`textColor`, buf)
        FfiConverterOptionalUInt.write(value.`bgColor`, buf)
        FfiConverterOptionalFloat.write(value.`textSize`, buf)
        FfiConverterOptionalFloat.write(value.`baselineShift`, buf)
        FfiConverterBoolean.write(value.`bold`, buf)
        FfiConverterBoolean.write(value.`italic`, buf)
        FfiConverterBoolean.write(value.`underline`, buf)
        FfiConverterBoolean.write(value.`strikethrough`, buf)
    }
}
