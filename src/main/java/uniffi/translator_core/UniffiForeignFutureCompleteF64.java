/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultF64.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteF64 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultF64.UniffiByValue result);
}
