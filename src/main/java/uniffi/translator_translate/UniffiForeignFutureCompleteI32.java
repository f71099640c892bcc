/*
 * JNA callback type that receives callback data and a by-value I32 result.
 */
package uniffi.translator_translate;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI32 extends Callback {
    void callback(long callbackData, UniffiForeignFutureResultI32.UniffiByValue result);
}
