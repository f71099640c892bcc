package uniffi.translator_core

import java.nio.ByteBuffer

/**
 * Moves OverlayLayoutHints through a byte buffer as the layout mode's enum number followed by the
 * suggested font size as a float.
 */
public object FfiConverterTypeOverlayLayoutHints: FfiConverterRustBuffer<OverlayLayoutHints> {
    override fun read(buf: ByteBuffer): OverlayLayoutHints {
        return OverlayLayoutHints(
            FfiConverterTypeOverlayLayoutMode.read(buf),
            FfiConverterFloat.read(buf),
        )
    }

    override fun allocationSize(value: OverlayLayoutHints) = (
            FfiConverterTypeOverlayLayoutMode.allocationSize(value.`layoutMode`) +
            FfiConverterFloat.allocationSize(value.`suggestedFontSizePx`)
    )

    /**
     * write must follow read's order, mode then size, or the float would be taken as the mode.
     */
    override fun write(value: OverlayLayoutHints, buf: ByteBuffer) {
        FfiConverterTypeOverlayLayoutMode.write(value.`layoutMode`, buf)
        FfiConverterFloat.write(value.`suggestedFontSizePx`, buf)
    }
}
