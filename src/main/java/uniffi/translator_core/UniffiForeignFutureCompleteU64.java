/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultU64.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU64 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultU64.UniffiByValue result);
}
