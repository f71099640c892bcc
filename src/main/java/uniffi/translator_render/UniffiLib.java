/*
 * Registers the native buffer-free function from the library named by findLibraryName. In the same
 * class initialization it forces the translator_core contract check and loads that library's
 * instance, so a failure in either one fails this class.
 */
package uniffi.translator_render;

import com.sun.jna.Native;

public final class UniffiLib {
    public static final UniffiLib INSTANCE;

    public final native void ffi_translator_render_rustbuffer_free(RustBuffer.ByValue buf, UniffiRustCallStatus uniffi_out_err);

    static {
        INSTANCE = new UniffiLib();
        Native.register(UniffiLib.class, Translator_renderKt.findLibraryName());
        // Make sure the translator_core library is loaded and checked as well.
        int coreInit = uniffi.translator_core.IntegrityCheckingUniffiLib.INIT_TRIGGER;
        uniffi.translator_core.UniffiLib coreLib = uniffi.translator_core.UniffiLib.INSTANCE;
    }
}
