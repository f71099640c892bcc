package uniffi.translator_align;

import com.sun.jna.Native;

// Verifies on load that the native library uses the expected UniFFI contract version.
public final class IntegrityCheckingUniffiLib {
    /**
     * Always zero; assigned in the static block before registration.
     */
    public static final int INIT_TRIGGER;

    static {
        INIT_TRIGGER = 0;
        IntegrityCheckingUniffiLib lib = new IntegrityCheckingUniffiLib();
        // Registration must come before the version call, or the native method is unbound.
        Native.register(IntegrityCheckingUniffiLib.class, Translator_alignKt.findLibraryName());
        // A mismatch fails class initialisation, so later uses of this class fail too.
        if (30 != lib.ffi_translator_align_uniffi_contract_version()) {
            throw new RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
    }

    // int32_t ffi_translator_align_uniffi_contract_version()
    public final native int ffi_translator_align_uniffi_contract_version();
}
