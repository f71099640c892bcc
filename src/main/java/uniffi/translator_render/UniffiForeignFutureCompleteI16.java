/*
 * JNA callback type that receives callback data and a by-value I16 result.
 */
package uniffi.translator_render;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI16 extends Callback {
    void callback(long callbackData, UniffiForeignFutureResultI16.UniffiByValue result);
}
