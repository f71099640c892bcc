package uniffi.translator_core

import java.nio.ByteBuffer

/**
 * argb is an unsigned 32-bit colour held in the Java int; Int and UInt share the wire form.
 */
public object FfiConverterTypeLineColorStop: FfiConverterRustBuffer<LineColorStop> {
    /**
     * Fields are read as at, then argb; write and allocationSize must keep this order, or every
     * later value is misread.
     */
    override fun read(buf: ByteBuffer): LineColorStop {
        return LineColorStop(
            FfiConverterFloat.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    override fun allocationSize(value: LineColorStop) = (
            FfiConverterFloat.allocationSize(value.`at`) +
            FfiConverterInt.allocationSize(value.`argb`)
    )

    override fun write(value: LineColorStop, buf: ByteBuffer) {
        FfiConverterFloat.write(value.`at`, buf)
        FfiConverterInt.write(value.`argb`, buf)
    }
}
