/*
 * JNA callback that native code invokes with a handle; it returns a long.
 */
package uniffi.translator_align;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceClone extends Callback {
    public long callback(long uniffiHandle);
}
