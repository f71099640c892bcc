package uniffi.translator_translate;

import java.nio.ByteBuffer;

/**
 * Decodes one value from the buffer, advancing its position.
 */
public interface FfiConverter {
    Object read(ByteBuffer byteBuffer);
}
