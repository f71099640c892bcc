/*
 * JNA callback that receives a long callbackData and an I32 result structure by value.
 */
package uniffi.translator_align;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI32 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultI32.UniffiByValue result);
}
