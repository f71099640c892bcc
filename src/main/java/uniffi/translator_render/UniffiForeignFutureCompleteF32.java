/*
 * JNA callback type that receives callback data and a by-value F32 result.
 */
package uniffi.translator_render;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteF32 extends Callback {
    void callback(long callbackData, UniffiForeignFutureResultF32.UniffiByValue result);
}
