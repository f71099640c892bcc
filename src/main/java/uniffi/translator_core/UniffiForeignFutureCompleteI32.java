/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultI32.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI32 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultI32.UniffiByValue result);
}
