/*
 * Serializes a StyleSpan as its start and end offsets, both unsigned ints, followed by an optional
 * text style.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeStyleSpan: FfiConverterRustBuffer<StyleSpan> {
    /**
     * Nothing on the wire tells the two UInt values apart, so the first must stay start and the
     * second end, matching the order in write.
     */
    override fun read(buf: ByteBuffer): StyleSpan {
        return StyleSpan(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterOptionalTypeTextStyle.read(buf),
        )
    }

    override fun allocationSize(value: StyleSpan) = (
            FfiConverterUInt.allocationSize(value.start) +
            FfiConverterUInt.allocationSize(value.end) +
            FfiConverterOptionalTypeTextStyle.allocationSize(value.style)
    )

    override fun write(value: StyleSpan, buf: ByteBuffer) {
            FfiConverterUInt.write(value.start, buf)
            FfiConverterUInt.write(value.end, buf)
            FfiConverterOptionalTypeTextStyle.write(value.style, buf)
    }
}
