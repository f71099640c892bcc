/*
 * Binds two native methods, through JNA direct mapping, to the library named by
 * Translator_alignKt.findLibraryName(). The static block does this binding when the class is first
 * initialized. Each call reports how it went through the UniffiRustCallStatus argument that it is
 * given.
 */
package uniffi.translator_align;

import com.sun.jna.Native;

// Direct-mapped JNA bindings for the native RustBuffer allocation functions.
public final class UniffiLib {
    public static final UniffiLib INSTANCE = new UniffiLib();


    static {
        Native.register(UniffiLib.class, Translator_alignKt.findLibraryName());
    }

    public final native RustBuffer.ByValue ffi_translator_align_rustbuffer_alloc(long size, UniffiRustCallStatus uniffi_out_err);
    public final native void ffi_translator_align_rustbuffer_free(RustBuffer.ByValue buf, UniffiRustCallStatus uniffi_out_err);
}
