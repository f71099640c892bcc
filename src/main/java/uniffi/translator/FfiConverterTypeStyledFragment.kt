/*
 * Converts a StyledFragment field by field: text, bounding box, optional style, the three group
 * numbers, then the opaque flag. The bounding box is nested through the Rect converter, so its
 * four values sit inline between the text and the style.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeStyledFragment: FfiConverterRustBuffer<StyledFragment> {
    override fun read(buf: ByteBuffer): StyledFragment {
        // The three UInt reads in a row fill layoutGroup, translationGroup and clusterGroup in
        // that order. Nothing on the wire labels them, so reordering them here or in write would
        // silently swap the groups.
        return StyledFragment(
            FfiConverterString.read(buf),
            FfiConverterTypeRect.read(buf),
            FfiConverterOptionalTypeTextStyle.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: StyledFragment) = (
            FfiConverterString.allocationSize(value.text) +
            FfiConverterTypeRect.allocationSize(value.boundingBox) +
            FfiConverterOptionalTypeTextStyle.allocationSize(value.style) +
            FfiConverterUInt.allocationSize(value.layoutGroup) +
            FfiConverterUInt.allocationSize(value.translationGroup) +
            FfiConverterUInt.allocationSize(value.clusterGroup) +
            FfiConverterBoolean.allocationSize(value.opaque)
    )

    override fun write(value: StyledFragment, buf: ByteBuffer) {
            FfiConverterString.write(value.text, buf)
            FfiConverterTypeRect.write(value.boundingBox, buf)
            FfiConverterOptionalTypeTextStyle.write(value.style, buf)
            FfiConverterUInt.write(value.layoutGroup, buf)
            FfiConverterUInt.write(value.translationGroup, buf)
            FfiConverterUInt.write(value.clusterGroup, buf)
            FfiConverterBoolean.write(value.opaque, buf)
    }
}
