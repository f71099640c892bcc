/*
 * Converts a TokenAlignment to and from four unsigned 64-bit values in a row: source begin, source
 * end, target begin and target end.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeTokenAlignment: FfiConverterRustBuffer<TokenAlignment> {
    override fun read(buf: ByteBuffer): TokenAlignment {
        return TokenAlignment(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: TokenAlignment) = (
            FfiConverterULong.allocationSize(value.`srcBegin`) +
            FfiConverterULong.allocationSize(value.`srcEnd`) +
            FfiConverterULong.allocationSize(value.`tgtBegin`) +
            FfiConverterULong.allocationSize(value.`tgtEnd`)
    )

    /**
     * The order here mirrors read, with the two source offsets before the two target offsets.
     * Reordering only one side would pair offsets with the wrong fields.
     */
    override fun write(value: TokenAlignment, buf: ByteBuffer) {
        FfiConverterULong.write(value.`srcBegin`, buf)
        FfiConverterULong.write(value.`srcEnd`, buf)
        FfiConverterULong.write(value.`tgtBegin`, buf)
        FfiConverterULong.write(value.`tgtEnd`, buf)
    }
}
