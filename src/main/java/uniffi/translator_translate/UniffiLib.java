/*
 * Registers the native buffer-free function from the library named by findLibraryName when the
 * class first initializes, and exposes one shared INSTANCE.
 */
package uniffi.translator_translate;

import com.sun.jna.Native;

public final class UniffiLib {
    public static final UniffiLib INSTANCE;

    public final native void ffi_translator_translate_rustbuffer_free(RustBuffer.ByValue buf, UniffiRustCallStatus uniffi_out_err);

    static {
        INSTANCE = new UniffiLib();
        Native.register(UniffiLib.class, Translator_translateKt.findLibraryName());
    }
}
