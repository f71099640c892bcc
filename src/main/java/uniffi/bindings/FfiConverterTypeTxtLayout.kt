package uniffi.bindings

import java.nio.ByteBuffer

public object FfiConverterTypeTxtLayout: FfiConverterRustBuffer<TxtLayout> {
    override fun read(buffer: ByteBuffer): TxtLayout {
        // Tag 1 is Preserve with no payload. Tag 2 is Reflow followed by its optional wrap. Any
        // other tag throws.
        return when(buffer.getInt()) {
            1 -> TxtLayout.Preserve
            2 -> TxtLayout.Reflow(
                wrap = FfiConverterOptionalUInt.read(buffer),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Preserve needs only the 4-byte tag. Reflow adds whatever the optional wrap takes.
     */
    override fun allocationSize(value: TxtLayout): ULong {
        return when(value) {
            is TxtLayout.Preserve -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is TxtLayout.Reflow -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL +
                    FfiConverterOptionalUInt.allocationSize(value.wrap)
                )
            }
        }
    }

    override fun write(value: TxtLayout, buffer: ByteBuffer) {
        when(value) {
            is TxtLayout.Preserve -> {
                // Preserve carries no fields, so the tag alone is written.
                buffer.putInt(1)
                Unit
            }
            is TxtLayout.Reflow -> {
                // The tag must precede wrap, as read expects.
                buffer.putInt(2)
                FfiConverterOptionalUInt.write(value.wrap, buffer)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
