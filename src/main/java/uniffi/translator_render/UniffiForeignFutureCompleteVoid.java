/*
 * JNA callback type that receives callback data and a by-value Void result.
 */
package uniffi.translator_render;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteVoid extends Callback {
    void callback(long callbackData, UniffiForeignFutureResultVoid.UniffiByValue result);
}
