/*
 * JNA callback receiving a long of data and a byte poll result.
 */
package uniffi.bindings;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(
        long data,
        byte pollResult
    );
}
