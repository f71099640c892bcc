/*
 * Serializes an AdblockCosmetic as four string sequences, one string and a boolean, written back
 * to back in a fixed order that read, write and allocationSize share. Reordering any one of them
 * would make read assign bytes to the wrong field.
 */
package uniffi.bindings

import java.nio.ByteBuffer

object FfiConverterTypeAdblockCosmetic: FfiConverterRustBuffer<AdblockCosmetic> {
    override fun read(buf: ByteBuffer): AdblockCosmetic {
        return AdblockCosmetic(
            hideSelectors = FfiConverterSequenceString.read(buf),
            styleRules = FfiConverterSequenceString.read(buf),
            proceduralFilters = FfiConverterSequenceString.read(buf),
            exceptions = FfiConverterSequenceString.read(buf),
            injectedScript = FfiConverterString.read(buf),
            generichide = FfiConverterBoolean.read(buf),
        )
    }

    /**
     * FfiConverterString counts injectedScript as 4 length bytes plus 3 per UTF-16 code unit, so a
     * 10-character script reserves 34 bytes even when its UTF-8 form is shorter.
     */
    override fun allocationSize(value: AdblockCosmetic): ULong = (
            FfiConverterSequenceString.allocationSize(value.hideSelectors)
            + FfiConverterSequenceString.allocationSize(value.styleRules)
            + FfiConverterSequenceString.allocationSize(value.proceduralFilters)
            + FfiConverterSequenceString.allocationSize(value.exceptions)
            + FfiConverterString.allocationSize(value.injectedScript)
            + FfiConverterBoolean.allocationSize(value.generichide)
    )

    override fun write(value: AdblockCosmetic, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.hideSelectors, buf)
        FfiConverterSequenceString.write(value.styleRules, buf)
        FfiConverterSequenceString.write(value.proceduralFilters, buf)
        FfiConverterSequenceString.write(value.exceptions, buf)
        FfiConverterString.write(value.injectedScript, buf)
        FfiConverterBoolean.write(value.generichide, buf)
    }
}
