/*
 * JNA callback that receives a long callback-data value and a result struct passed by value.
 */
package uniffi.bindings;

import com.sun.jna.Callback;

public interface UniffiForeignFutureCompletePointer extends Callback {
    public void callback(long callbackData, UniffiForeignFutureStructPointer.UniffiByValue result);
}
