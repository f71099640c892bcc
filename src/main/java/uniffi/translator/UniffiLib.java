/*
 * Binds the translator library's Rust-future and RustBuffer functions when the class loads.
 * Futures are grouped by twelve result suffixes: f32, f64, i8 to i64, u8 to u64, rust_buffer and
 * void. Each suffix has four entry points (cancel, complete, free, poll), and every one of them
 * takes the future's long handle. All the methods are instance methods, so callers go through
 * INSTANCE, and the first access to it triggers registration.
 */
package uniffi.translator;

import com.sun.jna.Native;

public final class UniffiLib {

    /**
     * Field initializers and static blocks run in source order, so INSTANCE is built before
     * Native.register runs. That is harmless because the constructor calls nothing native.
     */
    public static final UniffiLib INSTANCE = new UniffiLib();

    static {
        // With JNA direct mapping, each native method is linked to the library symbol of the same
        // name, so renaming a method breaks its binding. If loading fails here, the error escapes
        // the static initializer, and later uses of the class throw NoClassDefFoundError.
        Native.register(UniffiLib.class, TranslatorKt.findLibraryName("translator"));
        // Make sure the translator_core library is loaded and verified as well
        int coreCheck = uniffi.translator_core.IntegrityCheckingUniffiLib.INIT_TRIGGER;
        // Reading INSTANCE runs the core UniffiLib's static initializer first if it has not run
        // yet.
        uniffi.translator_core.UniffiLib coreLib = uniffi.translator_core.UniffiLib.INSTANCE;
    }

    /**
     * These are the cancel entry points, one per result suffix, each taking only the handle. The
     * same twelve suffixes recur in the complete, free and poll groups.
     */
    public native void ffi_translator_rust_future_cancel_f32(long handle);

    public native void ffi_translator_rust_future_cancel_f64(long handle);

    public native void ffi_translator_rust_future_cancel_i16(long handle);

    public native void ffi_translator_rust_future_cancel_i32(long handle);

    public native void ffi_translator_rust_future_cancel_i64(long handle);

    public native void ffi_translator_rust_future_cancel_i8(long handle);

    public native void ffi_translator_rust_future_cancel_rust_buffer(long handle);

    public native void ffi_translator_rust_future_cancel_u16(long handle);

    public native void ffi_translator_rust_future_cancel_u32(long handle);

    public native void ffi_translator_rust_future_cancel_u64(long handle);

    public native void ffi_translator_rust_future_cancel_u8(long handle);

    public native void ffi_translator_rust_future_cancel_void(long handle);

    /**
     * Unsigned results come back in the signed Java type of the same width (u8 byte, u16 short, u32
     * int, u64 long), so values above the signed maximum read as negative.
     */
    public native float ffi_translator_rust_future_complete_f32(long handle, UniffiRustCallStatus status);

    public native double ffi_translator_rust_future_complete_f64(long handle, UniffiRustCallStatus status);

    public native short ffi_translator_rust_future_complete_i16(long handle, UniffiRustCallStatus status);

    public native int ffi_translator_rust_future_complete_i32(long handle, UniffiRustCallStatus status);

    public native long ffi_translator_rust_future_complete_i64(long handle, UniffiRustCallStatus status);

    public native byte ffi_translator_rust_future_complete_i8(long handle, UniffiRustCallStatus status);

    /**
     * Returned as a by-value structure, so Java receives its own copy of the fields, not a
     * pointer.
     */
    public native RustBuffer.ByValue ffi_translator_rust_future_complete_rust_buffer(long handle, UniffiRustCallStatus status);

    /**
     * A u16 of 65535 reads as short -1, and Short.toUnsignedInt(-1) gives 65535.
     */
    public native short ffi_translator_rust_future_complete_u16(long handle, UniffiRustCallStatus status);

    /**
     * A u32 of 4294967295 reads as int -1, and Integer.toUnsignedLong(-1) restores 4294967295.
     */
    public native int ffi_translator_rust_future_complete_u32(long handle, UniffiRustCallStatus status);

    /**
     * 2^64-1 reads as -1, and Long.toUnsignedString(-1) prints 18446744073709551615.
     */
    public native long ffi_translator_rust_future_complete_u64(long handle, UniffiRustCallStatus status);

    /**
     * A u8 of 200 reads as byte -56 (200 - 256), and Byte.toUnsignedInt(-56) returns 200.
     */
    public native byte ffi_translator_rust_future_complete_u8(long handle, UniffiRustCallStatus status);

    public native void ffi_translator_rust_future_complete_void(long handle, UniffiRustCallStatus status);

    public native void ffi_translator_rust_future_free_f32(long handle);

    public native void ffi_translator_rust_future_free_f64(long handle);

    public native void ffi_translator_rust_future_free_i16(long handle);

    public native void ffi_translator_rust_future_free_i32(long handle);

    public native void ffi_translator_rust_future_free_i64(long handle);

    public native void ffi_translator_rust_future_free_i8(long handle);

    public native void ffi_translator_rust_future_free_rust_buffer(long handle);

    public native void ffi_translator_rust_future_free_u16(long handle);

    public native void ffi_translator_rust_future_free_u32(long handle);

    public native void ffi_translator_rust_future_free_u64(long handle);

    public native void ffi_translator_rust_future_free_u8(long handle);

    public native void ffi_translator_rust_future_free_void(long handle);

    /**
     * The callback object must stay strongly referenced while native code may still call it,
     * because JNA releases the native stub once the Java object is garbage collected.
     */
    public native void ffi_translator_rust_future_poll_f32(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_f64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_i16(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_i32(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_i64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_i8(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_rust_buffer(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_u16(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_u32(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_u64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_u8(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native void ffi_translator_rust_future_poll_void(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public native RustBuffer.ByValue ffi_translator_rustbuffer_alloc(long size, UniffiRustCallStatus status);

    /**
     * The buffer goes by value, so this call cannot change the fields of the Java structure passed
     * in.
     */
    public native void ffi_translator_rustbuffer_free(RustBuffer.ByValue buf, UniffiRustCallStatus status);

    public native RustBuffer.ByValue ffi_translator_rustbuffer_from_bytes(ForeignBytes.ByValue bytes, UniffiRustCallStatus status);

    /**
     * Because buf goes by value, a grown buffer can reach the caller only through the return
     * value.
     */
    public native RustBuffer.ByValue ffi_translator_rustbuffer_reserve(RustBuffer.ByValue buf, long additional, UniffiRustCallStatus status);

    private UniffiLib() {}

}
