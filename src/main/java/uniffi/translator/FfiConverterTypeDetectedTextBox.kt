/*
 * Serializes a DetectedTextBox to and from a flat byte buffer by chaining the field converters: an
 * axis-aligned rect, two oriented rects, a float sequence and a float score. read, allocationSize
 * and write must walk the fields in the same order, because the buffer holds no names or tags.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeDetectedTextBox: FfiConverterRustBuffer<DetectedTextBox> {
    override fun read(buf: ByteBuffer): DetectedTextBox {
        // Arguments are positional, so only their order binds the two oriented rects to
        // orientedBox and tightBox; swapping them in read or write would exchange the boxes
        // without any error.
        return DetectedTextBox(
            FfiConverterTypeRect.read(buf),
            FfiConverterTypeOrientedRect.read(buf),
            FfiConverterTypeOrientedRect.read(buf),
            FfiConverterSequenceFloat.read(buf),
            FfiConverterFloat.read(buf),
        )
    }

    override fun allocationSize(value: DetectedTextBox) = (
            FfiConverterTypeRect.allocationSize(value.rect) +
            FfiConverterTypeOrientedRect.allocationSize(value.orientedBox) +
            FfiConverterTypeOrientedRect.allocationSize(value.tightBox) +
            FfiConverterSequenceFloat.allocationSize(value.contour) +
            FfiConverterFloat.allocationSize(value.score)
    )

    override fun write(value: DetectedTextBox, buf: ByteBuffer) {
            FfiConverterTypeRect.write(value.rect, buf)
            FfiConverterTypeOrientedRect.write(value.orientedBox, buf)
            FfiConverterTypeOrientedRect.write(value.tightBox, buf)
            FfiConverterSequenceFloat.write(value.contour, buf)
            FfiConverterFloat.write(value.score, buf)
    }
}
