/*
 * JNA callback that receives a long callbackData and an I64 result structure by value.
 */
package uniffi.translator_align;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteI64 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultI64.UniffiByValue result);
}
