/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultU8.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU8 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultU8.UniffiByValue result);
}
