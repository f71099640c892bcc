/*
 * JNA callback receiving a long callbackData and a UniffiForeignFutureResultU16.UniffiByValue
 * result.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU16 extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultU16.UniffiByValue result);
}
