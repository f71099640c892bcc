/*
 * Serializes a List<ZipEntryTarget> as an Int element count and then each entry through
 * FfiConverterTypeZipEntryTarget; read, write and allocationSize all follow that layout.
 */
package uniffi.translator_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeZipEntryTarget: FfiConverterRustBuffer<List<ZipEntryTarget>> {
    override fun read(buf: ByteBuffer): List<ZipEntryTarget> {
        val len = buf.getInt()
        return List<ZipEntryTarget>(len) {
            FfiConverterTypeZipEntryTarget.read(buf)
        }
    }

    /**
     * An empty list still needs 4 bytes for its count.
     */
    override fun allocationSize(value: List<ZipEntryTarget>) = (
        4UL +
        value.sumOf { FfiConverterTypeZipEntryTarget.allocationSize(it) }
    )

    override fun write(value: List<ZipEntryTarget>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeZipEntryTarget.write(it, buf)
        }
    }
}
