/*
 * Serializes StyleSpan records field by field: two UInt offsets, a bold flag, an optional UInt
 * foreground and an optional line decoration. read, allocationSize and write keep that one order,
 * since nothing in the buffer marks where a field ends.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterTypeStyleSpan: FfiConverterRustBuffer<StyleSpan> {
    override fun read(buf: ByteBuffer): StyleSpan {
        return StyleSpan(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterOptionalTypeLineDecoration.read(buf),
        )
    }

    /**
     * The optional fields are sized by their own converters, so how large a span's encoding is
     * depends on whether foreground and decoration are present.
     */
    override fun allocationSize(value: StyleSpan) = (
            FfiConverterUInt.allocationSize(value.`start`) +
            FfiConverterUInt.allocationSize(value.`end`) +
            FfiConverterBoolean.allocationSize(value.`bold`) +
            FfiConverterOptionalUInt.allocationSize(value.`foreground`) +
            FfiConverterOptionalTypeLineDecoration.allocationSize(value.`decoration`)
    )

    /**
     * start and end are both UInt, so swapping them here still decodes but corrupts every span.
     */
    override fun write(value: StyleSpan, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`start`, buf)
        FfiConverterUInt.write(value.`end`, buf)
        FfiConverterBoolean.write(value.`bold`, buf)
        FfiConverterOptionalUInt.write(value.`foreground`, buf)
        FfiConverterOptionalTypeLineDecoration.write(value.`decoration`, buf)
    }
}
