/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultVoid.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteVoid extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultVoid.UniffiByValue result);
}
