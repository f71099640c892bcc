/*
 * JNA callback that receives a long callbackData and a U64 result structure by value.
 */
package uniffi.translator_align;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU64 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultU64.UniffiByValue result);
}
