package uniffi.translator_translate;

import java.nio.ByteBuffer;

/**
 * Decodes one value from the buffer, advancing its position.
 */
public interface FfiConverter<KotlinType, FfiType> {
    KotlinType read(ByteBuffer byteBuffer);

    // Reads one value from the whole of a native buffer and frees it.
    KotlinType liftFromRustBuffer(RustBuffer.ByValue rbuf);
}
