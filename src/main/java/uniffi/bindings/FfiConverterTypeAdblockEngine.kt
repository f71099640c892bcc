package uniffi.bindings

import java.nio.ByteBuffer

object FfiConverterTypeAdblockEngine : FfiConverter<AdblockEngine, Long> {
    override fun lower(value: AdblockEngine): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): AdblockEngine {
        // Each lift builds a new AdblockEngine around the handle.
        return AdblockEngine(UniffiWithHandle.INSTANCE, value)
    }

    override fun read(buf: ByteBuffer): AdblockEngine {
        // The Long handle will be sufficient to return to Kotlin
        return lift(buf.getLong())
    }

    /**
     * Matches the single Long written by putLong and read by getLong.
     */
    override fun allocationSize(value: AdblockEngine) = 8UL

    override fun write(value: AdblockEngine, buf: ByteBuffer) {
        // The Long handle will be sufficient to return to Kotlin
        buf.putLong(lower(value))
    }
}
