/*
 * JNA callback that native code invokes with a handle, a return buffer and a call status.
 */
package uniffi.bindings;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceHttpServerHostMethod0 extends Callback {
    public void callback(long uniffiHandle, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
