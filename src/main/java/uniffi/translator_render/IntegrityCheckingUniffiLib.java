/*
 * Loads the native library named by findLibraryName, binds its contract-version function and
 * throws unless that function returns 30. Because the check runs in the static initializer, a
 * failure makes class initialization fail, and later uses of this class fail as well.
 */
package uniffi.translator_render;

import com.sun.jna.Native;

public final class IntegrityCheckingUniffiLib {
    // Reading this field forces the static initializer (library load and contract check) to run.
    public static final int INIT_TRIGGER;

    public final native int ffi_translator_render_uniffi_contract_version();

    static {
        INIT_TRIGGER = 0;
        IntegrityCheckingUniffiLib integrityCheckingUniffiLib = new IntegrityCheckingUniffiLib();
        Native.register(IntegrityCheckingUniffiLib.class, Translator_renderKt.findLibraryName());
        if (30 != integrityCheckingUniffiLib.ffi_translator_render_uniffi_contract_version()) {
            throw new RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
    }
}
