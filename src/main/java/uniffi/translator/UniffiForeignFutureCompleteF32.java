/*
 * JNA callback taking a long plus a by-value f32 result structure.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteF32 extends Callback {
    void callback(
        long callbackData,
        UniffiForeignFutureStructF32.UniffiByValue result
    );
}
