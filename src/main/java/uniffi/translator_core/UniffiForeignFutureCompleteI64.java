/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultI64.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI64 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultI64.UniffiByValue result);
}
