/*
 * JNA callback receiving a long callbackData and a
 * UniffiForeignFutureResultRustBuffer.UniffiByValue result, returning nothing.
 */
package uniffi.translator_core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteRustBuffer extends Callback {
    void callback(
            long callbackData,
            UniffiForeignFutureResultRustBuffer.UniffiByValue result);
}
