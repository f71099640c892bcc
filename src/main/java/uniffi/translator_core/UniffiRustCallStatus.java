/*
 * Mirrors a native struct of a status byte followed by an error buffer, the FieldOrder annotation
 * fixing that layout for JNA; code 0 counts as success, 1 as error, 2 as panic, and any other
 * value satisfies none of the three checks.
 */
package uniffi.translator_core;

import com.sun.jna.Structure;

@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {
    public byte code;
    public RustBuffer.ByValue error_buf;

    public UniffiRustCallStatus() {
        // A fresh error_buf gives JNA an embedded struct to fill.
        this.error_buf = new RustBuffer.ByValue();
    }

    public boolean isSuccess() {
        return this.code == 0;
    }

    public boolean isError() {
        return this.code == 1;
    }

    public boolean isPanic() {
        return this.code == 2;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}
    }

    public static final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }
}
