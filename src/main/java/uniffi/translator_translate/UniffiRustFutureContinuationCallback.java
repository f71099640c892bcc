/*
 * JNA callback type that receives a long data value and a poll-result byte.
 */
package uniffi.translator_translate;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(long data, byte pollResult);
}
