/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultF32.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteF32 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultF32.UniffiByValue result);
}
