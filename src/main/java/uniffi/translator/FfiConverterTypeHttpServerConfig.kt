/*
 * Reads and writes an HttpServerConfig as its bind address string followed by its port as an
 * unsigned int, with no header for the record itself. read must take the fields in the same order
 * write puts them, and allocationSize is the sum of the two fields' sizes.
 */
package uniffi.translator

import java.nio.ByteBuffer

public object FfiConverterTypeHttpServerConfig: FfiConverterRustBuffer<HttpServerConfig> {
    override fun read(buf: ByteBuffer): HttpServerConfig {
        return HttpServerConfig(
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: HttpServerConfig) = (
            FfiConverterString.allocationSize(value.`bindAddress`) +
            FfiConverterUInt.allocationSize(value.`port`)
    )

    override fun write(value: HttpServerConfig, buf: ByteBuffer) {
        FfiConverterString.write(value.`bindAddress`, buf)
        FfiConverterUInt.write(value.`port`, buf)
    }
}
