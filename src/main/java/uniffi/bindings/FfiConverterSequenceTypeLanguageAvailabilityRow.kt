/*
 * Serializes lists of LanguageAvailabilityRow after a 4-byte count, inlining each row's Language
 * and LangAvailability rather than using separate converters for them. Each row is laid out as
 * three strings, a 1-based script tag, the writing system, the dictionary code string and then
 * five one-byte flags. read, write and allocationSize each encode this layout by hand, so any
 * field added to one of them must be added to all three at the same position.
 */
package uniffi.bindings

import java.nio.ByteBuffer
import uniffi.translator_core.FfiConverterBoolean
import uniffi.translator_core.FfiConverterString
import uniffi.translator_core.FfiConverterTypeWritingSystem
import uniffi.translator_core.LangAvailability
import uniffi.translator_core.Language
import uniffi.translator_core.LanguageAvailabilityRow
import uniffi.translator_core.Script
import uniffi.translator_core.WritingSystem

public object FfiConverterSequenceTypeLanguageAvailabilityRow: FfiConverterRustBuffer<List<LanguageAvailabilityRow>> {
    override fun read(buf: ByteBuffer): List<LanguageAvailabilityRow> {
        val len = buf.getInt()
        return List<LanguageAvailabilityRow>(len) {
            val code = FfiConverterString.read(buf)
            val displayName = FfiConverterString.read(buf)
            val shortDisplayName = FfiConverterString.read(buf)
            // Enum variants are sent 1-based
            val script = try {
                // Subtracting 1 maps tag 1 to the first Script constant. A tag of 0, or one above
                // the number of constants, falls outside the array and is turned into the
                // RuntimeException below.
                Script.values()[buf.getInt() - 1]
            } catch (e: IndexOutOfBoundsException) {
                throw RuntimeException("invalid enum value, something is very wrong!!", e)
            }
            val writingSystem = FfiConverterTypeWritingSystem.read(buf)
            val dictionaryCode = FfiConverterString.read(buf)
            val language = Language(
                code = code,
                displayName = displayName,
                shortDisplayName = shortDisplayName,
                script = script,
                writingSystem = writingSystem,
                dictionaryCode = dictionaryCode,
            )
            // The five flags are passed by position, so the constructor's parameter order must
            // match the order in which write emits them: hasFromEnglish, hasToEnglish, ocrFiles,
            // dictionaryFiles, ttsFiles.
            val availability = LangAvailability(
                FfiConverterBoolean.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterBoolean.read(buf),
            )
            LanguageAvailabilityRow(
                language = language,
                availability = availability,
            )
        }
    }

    override fun allocationSize(value: List<LanguageAvailabilityRow>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map {
            val language = it.language
            // Variant tag, plus the script enum for the single-script variant
            val writingSystemSize = when (language.writingSystem) {
                is WritingSystem.Single -> 8UL
                is WritingSystem.HanSimplified,
                is WritingSystem.HanTraditional,
                is WritingSystem.Japanese,
                is WritingSystem.Korean -> 4UL
            }
            // Besides the four strings, each row adds 4 bytes for the script tag, 8 or 4 for the
            // writing system and 5 for the flags. A Single writing system therefore gives 17 fixed
            // bytes, while a Korean one gives 13.
            FfiConverterString.allocationSize(language.code) +
                FfiConverterString.allocationSize(language.displayName) +
                FfiConverterString.allocationSize(language.shortDisplayName) +
                4UL +
                writingSystemSize +
                FfiConverterString.allocationSize(language.dictionaryCode) +
                5UL
        }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LanguageAvailabilityRow>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            val language = it.language
            FfiConverterString.write(language.code, buf)
            FfiConverterString.write(language.displayName, buf)
            FfiConverterString.write(language.shortDisplayName, buf)
            // Adding 1 to the ordinal writes the 1-based tag that read later subtracts 1 from.
            buf.putInt(language.script.ordinal + 1)
            FfiConverterTypeWritingSystem.write(language.writingSystem, buf)
            FfiConverterString.write(language.dictionaryCode, buf)
            val availability = it.availability
            // Each flag takes exactly one byte, 1 for true and 0 for false, which matches the 5
            // bytes counted in allocationSize.
            buf.put(if (availability.hasFromEnglish) 1.toByte() else 0.toByte())
            buf.put(if (availability.hasToEnglish) 1.toByte() else 0.toByte())
            buf.put(if (availability.ocrFiles) 1.toByte() else 0.toByte())
            buf.put(if (availability.dictionaryFiles) 1.toByte() else 0.toByte())
            buf.put(if (availability.ttsFiles) 1.toByte() else 0.toByte())
        }
    }
}
