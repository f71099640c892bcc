/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultI8.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI8 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultI8.UniffiByValue result);
}
