/*
 * JNA binds the two native methods to the library named by Translator_coreKt.findLibraryName
 * during class initialization, so a failed lookup there leaves the class unusable; each call
 * reports through its UniffiRustCallStatus argument.
 */
package uniffi.translator_core;

import com.sun.jna.Native;

public final class UniffiLib {
    public static final UniffiLib INSTANCE = new UniffiLib();

    static {
        Native.register(
                UniffiLib.class,
                Translator_coreKt.findLibraryName());
    }

    UniffiLib() {
    }

    public native RustBuffer.ByValue ffi_translator_core_rustbuffer_alloc(
            long size,
            UniffiRustCallStatus status);

    public native void ffi_translator_core_rustbuffer_free(
            RustBuffer.ByValue buf,
            UniffiRustCallStatus status);
}
