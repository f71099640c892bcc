/*
 * JNA callback that native code invokes with a handle; it returns nothing.
 */
package uniffi.translator_align;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceFree extends Callback {
    public void callback(long uniffiHandle);
}
