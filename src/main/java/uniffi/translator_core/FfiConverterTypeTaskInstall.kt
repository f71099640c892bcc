/*
 * Encodes the TaskInstall variants as a 4-byte Int tag, 1 for Raw, 2 for Gunzip and 3 for Zip,
 * with Zip then adding its extract path, delete flag and optional marker. read, write and
 * allocationSize must keep these tags and this field order in step.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeTaskInstall : FfiConverterRustBuffer<TaskInstall> {
    override fun read(buf: ByteBuffer): TaskInstall {
        // Any tag other than 1 to 3 throws a RuntimeException instead of picking a variant.
        return when(buf.getInt()) {
            1 -> TaskInstall.Raw
            2 -> TaskInstall.Gunzip
            3 -> TaskInstall.Zip(
                FfiConverterString.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterOptionalTypeInstallMarker.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Raw and Gunzip carry no fields, so they take only the 4-byte tag.
     */
    override fun allocationSize(value: TaskInstall) = when(value) {
        is TaskInstall.Raw -> 4UL
        is TaskInstall.Gunzip -> 4UL
        is TaskInstall.Zip -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL +
                FfiConverterString.allocationSize(value.`extractTo`) +
                FfiConverterBoolean.allocationSize(value.`deleteAfterExtract`) +
                FfiConverterOptionalTypeInstallMarker.allocationSize(value.`marker`)
            )
        }
    }

    override fun write(value: TaskInstall, buf: ByteBuffer) {
        when(value) {
            is TaskInstall.Raw -> {
                buf.putInt(1)
                Unit
            }
            is TaskInstall.Gunzip -> {
                buf.putInt(2)
                Unit
            }
            is TaskInstall.Zip -> {
                // The fields follow the tag in the order read expects them.
                buf.putInt(3)
                FfiConverterString.write(value.`extractTo`, buf)
                FfiConverterBoolean.write(value.`deleteAfterExtract`, buf)
                FfiConverterOptionalTypeInstallMarker.write(value.`marker`, buf)
                Unit
            }
        }
    }
}
