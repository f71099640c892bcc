/*
 * JNA callback that receives a long callbackData and a U16 result structure by value.
 */
package uniffi.translator_align;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompleteU16 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultU16.UniffiByValue result);
}
