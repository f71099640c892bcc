/*
 * Same callback shape as Method0, except the return buffer is the RustBuffer type from
 * uniffi.translator.
 */
package uniffi.bindings;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceHttpServerHostMethod1 extends Callback {
    public void callback(long uniffiHandle, uniffi.translator.RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
