/*
 * JNA structure laid out as a code byte followed by an error buffer, which a native call fills in;
 * the three predicates compare code against the constants 0, 1 and 2.
 */
package uniffi.translator_align;

import com.sun.jna.Structure;

@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {

    // Starts at 0, so a status that native code never wrote to reads as a success.
    public byte code = (byte) 0;
    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    public final boolean isSuccess() {
        return code == Companion.UNIFFI_CALL_SUCCESS;
    }

    public final boolean isError() {
        return code == Companion.UNIFFI_CALL_ERROR;
    }

    public final boolean isPanic() {
        return code == Companion.UNIFFI_CALL_PANIC;
    }

    public static final class Companion {

        static public final byte UNIFFI_CALL_SUCCESS = (byte) 0;

        static public final byte UNIFFI_CALL_ERROR = (byte) 1;

        static public final byte UNIFFI_CALL_PANIC = (byte) 2;
    }

    public static final Companion Companion = new Companion();

    // Variant that passes the structure by value rather than by pointer.
    public static final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }
}
