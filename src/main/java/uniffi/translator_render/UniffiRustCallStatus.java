/*
 * JNA structure laid out as a code byte followed by an error buffer, in FieldOrder order. A code
 * of 0 reads as success, 1 as error and 2 as panic, and any other value answers false to all three
 * checks.
 */
package uniffi.translator_render;

import com.sun.jna.Structure;

@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {
    public static final Companion Companion = new Companion();
    public byte code;
    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    public final boolean isSuccess() {
        return this.code == 0;
    }

    public final boolean isError() {
        return this.code == 1;
    }

    public final boolean isPanic() {
        return this.code == 2;
    }

    public static final class Companion {
    }

    public static final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }
}
