/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultU32.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU32 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultU32.UniffiByValue result);
}
