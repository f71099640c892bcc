/*
 * Turns DocumentProgressEvent values into bytes in a ByteBuffer and back. Each value is a leading
 * Int tag from 1 to 6 that names the variant, followed by that variant's fields. allocationSize
 * tells callers how many bytes write will need, write emits the tag and then the fields, and read
 * takes them back in the same order. The three methods must agree on tag numbers, field order and
 * field converters, or read misparses every byte that follows.
 */
package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeDocumentProgressEvent: FfiConverterRustBuffer<DocumentProgressEvent> {
    override fun read(buf: ByteBuffer): DocumentProgressEvent {
        // The tag is read first and picks the variant, and each branch then reads that variant's
        // fields in write's order; for example, tag 4 is followed by current and then total, both
        // read with FfiConverterUInt, and any tag outside 1 to 6 throws.
        return when(buf.getInt()) {
            // Preparing and Writing carry no fields, so for them only the 4-byte tag is consumed.
            1 -> DocumentProgressEvent.Preparing
            // The positional arguments are textPages, imageXobjects and rasterPages, in the same
            // order that write puts them.
            2 -> DocumentProgressEvent.PdfPlan(
                FfiConverterUInt.read(buf),
                FfiConverterUInt.read(buf),
                FfiConverterUInt.read(buf),
                )
            // fraction is read with FfiConverterFloat, so it is the only field here not decoded as
            // a UInt.
            3 -> DocumentProgressEvent.TranslatingText(
                FfiConverterFloat.read(buf),
                )
            4 -> DocumentProgressEvent.TranslatingImages(
                FfiConverterUInt.read(buf),
                FfiConverterUInt.read(buf),
                )
            5 -> DocumentProgressEvent.TranslatingRasterPages(
                FfiConverterUInt.read(buf),
                FfiConverterUInt.read(buf),
                )
            6 -> DocumentProgressEvent.Writing
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The size is the 4-byte tag plus each field's own size: Preparing and Writing need 4 bytes,
     * and PdfPlan needs 4 plus the sizes of its three UInt fields.
     */
    override fun allocationSize(value: DocumentProgressEvent): ULong {
        return when(value) {
            is DocumentProgressEvent.Preparing -> 4UL
            is DocumentProgressEvent.PdfPlan -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterUInt.allocationSize(value.`textPages`) +
                FfiConverterUInt.allocationSize(value.`imageXobjects`) +
                FfiConverterUInt.allocationSize(value.`rasterPages`)
            )
            is DocumentProgressEvent.TranslatingText -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterFloat.allocationSize(value.`fraction`)
            )
            is DocumentProgressEvent.TranslatingImages -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterUInt.allocationSize(value.`current`) +
                FfiConverterUInt.allocationSize(value.`total`)
            )
            is DocumentProgressEvent.TranslatingRasterPages -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterUInt.allocationSize(value.`current`) +
                FfiConverterUInt.allocationSize(value.`total`)
            )
            is DocumentProgressEvent.Writing -> 4UL
        }
    }

    /**
     * Writes the tag numbers that read expects, then the fields in read's order; buf needs at
     * least allocationSize(value) bytes free from its position.
     */
    override fun write(value: DocumentProgressEvent, buf: ByteBuffer) {
        when(value) {
            is DocumentProgressEvent.Preparing -> {
                buf.putInt(1)
                Unit
            }
            is DocumentProgressEvent.PdfPlan -> {
                buf.putInt(2)
                FfiConverterUInt.write(value.`textPages`, buf)
                FfiConverterUInt.write(value.`imageXobjects`, buf)
                FfiConverterUInt.write(value.`rasterPages`, buf)
                Unit
            }
            is DocumentProgressEvent.TranslatingText -> {
                buf.putInt(3)
                FfiConverterFloat.write(value.`fraction`, buf)
                Unit
            }
            is DocumentProgressEvent.TranslatingImages -> {
                buf.putInt(4)
                FfiConverterUInt.write(value.`current`, buf)
                FfiConverterUInt.write(value.`total`, buf)
                Unit
            }
            is DocumentProgressEvent.TranslatingRasterPages -> {
                buf.putInt(5)
                FfiConverterUInt.write(value.`current`, buf)
                FfiConverterUInt.write(value.`total`, buf)
                Unit
            }
            is DocumentProgressEvent.Writing -> {
                buf.putInt(6)
                Unit
            }
        }
    }
}
