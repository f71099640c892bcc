/*
 * JNA callback type that receives callback data and a by-value RustBuffer result.
 */
package uniffi.translator_render;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteRustBuffer extends Callback {
    void callback(long callbackData, UniffiForeignFutureResultRustBuffer.UniffiByValue result);
}
