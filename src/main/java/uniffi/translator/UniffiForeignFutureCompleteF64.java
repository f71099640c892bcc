/*
 * JNA callback taking a long plus a by-value f64 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteF64 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructF64.UniffiByValue result
    );
}
