package uniffi.translator_core;

import java.nio.ByteBuffer;

// Converts values to and from the byte layout shared with the native side.
public interface FfiConverter {
    /**
     * Byte count the value will need once written, so a buffer can be sized before write.
     */
    long allocationSize_I7RO_PI(Object value);


    Object read(ByteBuffer buf);


    Object liftFromRustBuffer(RustBuffer.ByValue rbuf);


    /**
     * Writes value at the buffer's current position; the buffer needs room for allocationSize
     * bytes.
     */
    void write(Object value, ByteBuffer buf);

}
