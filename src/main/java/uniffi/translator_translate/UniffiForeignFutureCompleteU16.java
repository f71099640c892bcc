/*
 * JNA callback type that receives callback data and a by-value U16 result.
 */
package uniffi.translator_translate;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU16 extends Callback {
    void callback(long callbackData, UniffiForeignFutureResultU16.UniffiByValue result);
}
