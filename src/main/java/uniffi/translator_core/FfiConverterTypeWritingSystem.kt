/*
 * Converts the WritingSystem sealed type to and from a buffer as a 4-byte variant tag, 1 through
 * 5, followed by that variant's payload. Only Single carries data, a Script handled by its own
 * converter, and the other four variants are the tag alone. read, write and allocationSize must
 * keep the same tag numbering.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

object FfiConverterTypeWritingSystem : FfiConverterRustBuffer<WritingSystem> {
    override fun read(buf: ByteBuffer): WritingSystem =
        when (buf.getInt()) {
            1 ->
                WritingSystem.Single(
                    FfiConverterTypeScript.read(buf),
                )
            2 -> WritingSystem.HanSimplified
            3 -> WritingSystem.HanTraditional
            4 -> WritingSystem.Japanese
            5 -> WritingSystem.Korean
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * For example, Korean needs exactly 4 bytes, while Single needs 4 plus whatever its Script
     * takes.
     */
    override fun allocationSize(value: WritingSystem) =
        when (value) {
            is WritingSystem.Single -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL +
                    FfiConverterTypeScript.allocationSize(value.v1)
                )
            is WritingSystem.HanSimplified -> 4UL
            is WritingSystem.HanTraditional -> 4UL
            is WritingSystem.Japanese -> 4UL
            is WritingSystem.Korean -> 4UL
        }

    override fun write(value: WritingSystem, buf: ByteBuffer) {
        when (value) {
            is WritingSystem.Single -> {
                buf.putInt(1)
                FfiConverterTypeScript.write(value.v1, buf)
            }
            is WritingSystem.HanSimplified -> {
                buf.putInt(2)
                Unit
            }
            is WritingSystem.HanTraditional -> {
                buf.putInt(3)
                Unit
            }
            is WritingSystem.Japanese -> {
                buf.putInt(4)
                Unit
            }
            is WritingSystem.Korean -> {
                buf.putInt(5)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
