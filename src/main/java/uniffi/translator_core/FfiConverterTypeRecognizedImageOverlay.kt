/*
 * Converts a RecognizedImageOverlay to and from a buffer by placing its overlay first and its
 * source language code second, each through its own converter.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

/**
 * @suppress
 * This is used internally by the uniffi auto-wrapper.
 */
public object FfiConverterTypeRecognizedImageOverlay: FfiConverterRustBuffer<RecognizedImageOverlay> {
    /**
     * The argument order must stay overlay then source code to match write, or every later byte is
     * read as the wrong field.
     */
    override fun read(buf: ByteBuffer): RecognizedImageOverlay {
        return RecognizedImageOverlay(
            FfiConverterTypePreparedImageOverlay.read(buf),
            FfiConverterTypeLanguageCode.read(buf),
        )
    }

    override fun allocationSize(value: RecognizedImageOverlay) = (
            FfiConverterTypePreparedImageOverlay.allocationSize(value.`overlay`) +
            FfiConverterTypeLanguageCode.allocationSize(value.`sourceCode`)
    )

    override fun write(value: RecognizedImageOverlay, buf: ByteBuffer) {
        FfiConverterTypePreparedImageOverlay.write(value.`overlay`, buf)
        FfiConverterTypeLanguageCode.write(value.`sourceCode`, buf)
    }
}
