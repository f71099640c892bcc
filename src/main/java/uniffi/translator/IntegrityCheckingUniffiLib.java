/*
 * Binds this class's native contract-version function to the translator library while the class
 * loads, then passes INSTANCE to TranslatorKt's contract-version and checksum routines.
 */
package uniffi.translator;

import com.sun.jna.Native;

public final class IntegrityCheckingUniffiLib {

    public static final IntegrityCheckingUniffiLib INSTANCE = new IntegrityCheckingUniffiLib();

    public native int ffi_translator_uniffi_contract_version();

    static {
        Native.register(IntegrityCheckingUniffiLib.class, TranslatorKt.findLibraryName("translator"));
        // Registration must precede these calls; otherwise the native method is not yet linked.
        TranslatorKt.uniffiCheckContractApiVersion(INSTANCE);

        TranslatorKt.uniffiCheckApiChecksums(INSTANCE);
    }

    private IntegrityCheckingUniffiLib() {}

}
