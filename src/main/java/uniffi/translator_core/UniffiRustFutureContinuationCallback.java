/*
 * JNA callback that native code invokes with a long data value and a byte poll result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(
            long data,
            byte pollResult);
}
