/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultI16.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI16 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultI16.UniffiByValue result);
}
