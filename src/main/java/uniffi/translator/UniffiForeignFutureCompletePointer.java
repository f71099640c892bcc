/*
 * JNA callback that receives a long callback-data value and a result struct passed by value.
 */
package uniffi.translator;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompletePointer extends Callback {
    public void callback(long callbackData, UniffiForeignFutureStructPointer.UniffiByValue result);
}
