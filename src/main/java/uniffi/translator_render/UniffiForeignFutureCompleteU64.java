/*
 * JNA callback type that receives callback data and a by-value U64 result.
 */
package uniffi.translator_render;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU64 extends Callback {
    void callback(long callbackData, UniffiForeignFutureResultU64.UniffiByValue result);
}
