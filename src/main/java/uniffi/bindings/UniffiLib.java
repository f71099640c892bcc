/*
 * Binds Java to the native bindings library through JNA direct mapping, so each native method here
 * is bound by name to a symbol of that library when the class initializes. The singleton INSTANCE
 * is the receiver for every call. Touching it runs the static block, which binds the natives,
 * registers the two callback vtables and forces the translator libraries this one depends on to
 * initialize first. Almost every call takes a UniffiRustCallStatus that the native side fills in.
 * Object handles travel as plain longs through paired clone and free functions. A lazily built
 * cleaner is shared through getCLEANER.
 */
package uniffi.bindings;

import com.sun.jna.Native;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

import uniffi.translator.TranslatorKt;

// Direct JNA mapping of the native "bindings" library.
public final class UniffiLib {
  /**
   * Static initializers run in textual order, so this field is assigned before the static block
   * runs. The register calls in that block receive this instance; moving the field below the block
   * would hand them null.
   */
  public static final UniffiLib INSTANCE = new UniffiLib();
  /**
   * kotlin.LazyKt.lazy without a mode argument is synchronized, so the cleaner is built at most
   * once, on the first getCLEANER call, even under concurrent access. UniffiLibLambda with id 0
   * supplies it through cleanerFactory. If that initializer throws, Kotlin's synchronized lazy
   * stays uninitialized and tries again on the next call. Creating the delegate itself does no
   * work at class initialization.
   */
  private static final Lazy CLEANER_DELEGATE = kotlin.LazyKt.lazy(new UniffiLibLambda(0));

  // Registers the native methods, installs the callback vtables and makes sure
  // the dependent binding libraries are initialized first.
  static {
    // This must come first. A native method called before this binding fails with
    // UnsatisfiedLinkError, and the vtable registrations right after it depend on bound natives.
    // The library name is resolved from the base name bindings. If anything in this block throws,
    // the JVM reports ExceptionInInitializerError, and later uses of the class get
    // NoClassDefFoundError.
    Native.register(UniffiLib.class, BindingsKt.findLibraryName("bindings"));
    // Each callback interface receives INSTANCE so it can hand its vtable to the native library.
    // This needs the binding made just above, and it happens before any caller can reach a native
    // method, because reaching INSTANCE runs this block first.
    uniffiCallbackInterfaceDocumentProgressSink.INSTANCE.register(INSTANCE);
    uniffiCallbackInterfaceHttpSessionSource.INSTANCE.register(INSTANCE);
    // Initializes the translator package's bindings before any function here can run. Several
    // signatures below take uniffi.translator RustBuffer classes.
    TranslatorKt.uniffiEnsureInitialized();
    // Reading the INSTANCE singletons of the align, core, render and translate packages makes the
    // JVM initialize those classes now, during this class's initialization, rather than at the
    // first call that uses their RustBuffer types. The reads are done for that initialization
    // effect.
    int alignClinit = uniffi.translator_align.IntegrityCheckingUniffiLib.INIT_TRIGGER;
    uniffi.translator_align.UniffiLib alignLib = uniffi.translator_align.UniffiLib.INSTANCE;
    int coreClinit = uniffi.translator_core.IntegrityCheckingUniffiLib.INIT_TRIGGER;
    uniffi.translator_core.UniffiLib coreLib = uniffi.translator_core.UniffiLib.INSTANCE;
    int renderClinit = uniffi.translator_render.IntegrityCheckingUniffiLib.INIT_TRIGGER;
    uniffi.translator_render.UniffiLib renderLib = uniffi.translator_render.UniffiLib.INSTANCE;
    int translateClinit = uniffi.translator_translate.IntegrityCheckingUniffiLib.INIT_TRIGGER;
    uniffi.translator_translate.UniffiLib translateLib = uniffi.translator_translate.UniffiLib.INSTANCE;
  }

  /**
   * Entry point used by UniffiLibLambda id 0. It delegates to createCleaner; the shared,
   * once-built cleaner is the one cached behind getCLEANER.
   */
  public static UniffiCleaner cleanerFactory() {
    return createCleaner();
  }

  /**
   * Private, so only this class creates instances, and it creates just INSTANCE.
   */
  private UniffiLib() {}

  /**
   * Builds the cleaner by applying BindingsKt.create to the UniffiCleaner companion.
   */
  private static final UniffiCleaner createCleaner() {
    return BindingsKt.create(UniffiCleaner.Companion);
  }

  /**
   * The first call runs the lazy initializer, and every later call returns that same object.
   */
  public final UniffiCleaner getCLEANER() {
    return (UniffiCleaner) CLEANER_DELEGATE.getValue();
  }

  /**
   * The rust_future_* cancel, complete, free and poll families each come in twelve variants keyed
   * by result type: f32, f64, i8 to i64, u8 to u64, rust_buffer and void. A future handle goes to
   * the variants whose suffix matches its result type. Cancel takes only the handle and reports no
   * status.
   */
  public final native void ffi_bindings_rust_future_cancel_f32(long handle);

  public final native void ffi_bindings_rust_future_cancel_f64(long handle);

  public final native void ffi_bindings_rust_future_cancel_i16(long handle);

  public final native void ffi_bindings_rust_future_cancel_i32(long handle);

  public final native void ffi_bindings_rust_future_cancel_i64(long handle);

  public final native void ffi_bindings_rust_future_cancel_i8(long handle);

  public final native void ffi_bindings_rust_future_cancel_rust_buffer(long handle);

  public final native void ffi_bindings_rust_future_cancel_u16(long handle);

  public final native void ffi_bindings_rust_future_cancel_u32(long handle);

  public final native void ffi_bindings_rust_future_cancel_u64(long handle);

  public final native void ffi_bindings_rust_future_cancel_u8(long handle);

  public final native void ffi_bindings_rust_future_cancel_void(long handle);

  /**
   * Each complete_* variant returns the result in the Java type of matching width and fills
   * uniffi_out_err. Check the status before trusting the returned value, since a failure still
   * yields some value of that type.
   */
  public final native float ffi_bindings_rust_future_complete_f32(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native double ffi_bindings_rust_future_complete_f64(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native short ffi_bindings_rust_future_complete_i16(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native int ffi_bindings_rust_future_complete_i32(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long ffi_bindings_rust_future_complete_i64(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native byte ffi_bindings_rust_future_complete_i8(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * The rust_buffer variant returns the RustBuffer structure by value, which copies the
   * structure's fields into Java and not the bytes they describe.
   */
  public final native @NotNull RustBuffer.ByValue ffi_bindings_rust_future_complete_rust_buffer(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native short ffi_bindings_rust_future_complete_u16(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Unsigned results use signed Java types. For u32, a native 3000000000 arrives as -1294967296,
   * and Integer.toUnsignedLong recovers 3000000000.
   */
  public final native int ffi_bindings_rust_future_complete_u32(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long ffi_bindings_rust_future_complete_u64(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * u8 comes back as a Java byte. A native 200 reads as -56, and Byte.toUnsignedInt gives 200
   * back.
   */
  public final native byte ffi_bindings_rust_future_complete_u8(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * The void variant returns nothing, so uniffi_out_err is the only place the future's outcome
   * shows up.
   */
  public final native void ffi_bindings_rust_future_complete_void(long handle, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * free_* releases the future behind a handle. Afterwards that handle value must not be passed to
   * poll, complete or cancel again.
   */
  public final native void ffi_bindings_rust_future_free_f32(long handle);

  public final native void ffi_bindings_rust_future_free_f64(long handle);

  public final native void ffi_bindings_rust_future_free_i16(long handle);

  public final native void ffi_bindings_rust_future_free_i32(long handle);

  public final native void ffi_bindings_rust_future_free_i64(long handle);

  public final native void ffi_bindings_rust_future_free_i8(long handle);

  public final native void ffi_bindings_rust_future_free_rust_buffer(long handle);

  public final native void ffi_bindings_rust_future_free_u16(long handle);

  public final native void ffi_bindings_rust_future_free_u32(long handle);

  public final native void ffi_bindings_rust_future_free_u64(long handle);

  public final native void ffi_bindings_rust_future_free_u8(long handle);

  public final native void ffi_bindings_rust_future_free_void(long handle);

  /**
   * poll_* takes a continuation callback and an opaque long, callback_data, which the native side
   * passes back when it invokes the callback. That lets one callback object tell concurrent
   * futures apart. A JNA callback whose Java object has been garbage collected is no longer valid,
   * so the callback must stay strongly reachable until it fires.
   */
  public final native void ffi_bindings_rust_future_poll_f32(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_f64(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_i16(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_i32(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_i64(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_i8(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_rust_buffer(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_u16(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_u32(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_u64(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_u8(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  public final native void ffi_bindings_rust_future_poll_void(long handle, @NotNull UniffiRustFutureContinuationCallback callback, long callback_data);

  /**
   * size is a Java long passed as a 64-bit integer. The returned structure arrives by value.
   */
  public final native @NotNull RustBuffer.ByValue ffi_bindings_rustbuffer_alloc(long size, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Use this for buffers received from this library. After it returns, neither the freed structure
   * nor a copy of its fields should be read or passed again.
   */
  public final native void ffi_bindings_rustbuffer_free(@NotNull RustBuffer.ByValue buf, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Turns a ForeignBytes structure, passed by value, into a RustBuffer that is returned by value.
   */
  public final native @NotNull RustBuffer.ByValue ffi_bindings_rustbuffer_from_bytes(@NotNull ForeignBytes.ByValue bytes, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * buf is passed by value, so the native side cannot update the caller's copy. Any change is
   * visible only in the returned structure, which replaces the one passed in.
   */
  public final native @NotNull RustBuffer.ByValue ffi_bindings_rustbuffer_reserve(@NotNull RustBuffer.ByValue buf, long additional, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Each clone_* takes an object handle and returns another handle as a long. Under UniFFI's
   * handle model, every handle obtained this way needs its own free_* call: a clone plus the
   * original means two frees.
   */
  public final native long uniffi_bindings_fn_clone_adblockengine(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_clone_cataloghandle(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_clone_documentprogresssink(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_clone_httpserverhandle(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_clone_httpsessionsource(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_clone_liveplanartracker(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_clone_livescreentracker(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_clone_ocrimage(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Constructors return a new object handle as a long. Check uniffi_out_err before using that
   * handle, because a failed call still returns some long.
   */
  public final native long uniffi_bindings_fn_constructor_adblockengine_deserialize(@NotNull RustBuffer.ByValue bytes, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_constructor_adblockengine_from_rules(@NotNull RustBuffer.ByValue rules_text, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * The three RustBuffer arguments come in the order data_dir, release_locales_json,
   * overrides_json. They share one type, so swapping two would still compile; only this order
   * tells them apart.
   */
  public final native long uniffi_bindings_fn_constructor_cataloghandle_open(@NotNull RustBuffer.ByValue data_dir, @NotNull RustBuffer.ByValue release_locales_json, @NotNull RustBuffer.ByValue overrides_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * bridge is typed as a plain long, so the compiler cannot tell it apart from any other handle or
   * address.
   */
  public final native long uniffi_bindings_fn_constructor_liveplanartracker_new(long bridge, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Same plain-long bridge argument as the planar tracker constructor.
   */
  public final native long uniffi_bindings_fn_constructor_livescreentracker_new(long bridge, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * rgba_ptr is a raw native address, and the width * height * 4 bytes behind it must stay valid
   * for the whole call.
   */
  public final native long uniffi_bindings_fn_constructor_ocrimage_from_pixels(long rgba_ptr, int width, int height, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Once a free_* call returns, that handle value must not reach any method again. Handles
   * obtained separately through clone_* stay usable until they are freed themselves.
   */
  public final native void uniffi_bindings_fn_free_adblockengine(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_free_cataloghandle(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_free_documentprogresssink(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_free_httpserverhandle(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_free_httpsessionsource(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_free_liveplanartracker(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_free_livescreentracker(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_free_ocrimage(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Top-level functions need no object handle. Every buffer argument is passed by value, so the
   * caller's structures are not changed by the call, and the result comes back as a new structure.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_func_detect_language_record(@NotNull RustBuffer.ByValue text, @NotNull RustBuffer.ByValue primary_language_tags_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_func_detect_language_robust_code_record(@NotNull RustBuffer.ByValue text, @NotNull RustBuffer.ByValue secondary_language_tags_json, @NotNull RustBuffer.ByValue none_language_tag, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Mixes RustBuffer classes from three packages: options_json is a translator_core buffer, image
   * is this package's, and the result is a translator_render buffer. Each argument must be an
   * instance of exactly the declared class.
   */
  public final native @NotNull uniffi.translator_render.RustBuffer.ByValue uniffi_bindings_fn_func_render_translated_overlay(@NotNull uniffi.translator_core.RustBuffer.ByValue options_json, @NotNull RustBuffer.ByValue image, float jpeg_quality, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * The point comes as two floats beside the words buffer, while max_distance_px travels as a
   * RustBuffer rather than as a number.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_func_selection_nearest_word(@NotNull RustBuffer.ByValue words_json, float x, float y, @NotNull RustBuffer.ByValue max_distance_px, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * anchor and end are plain 32-bit ints passed by value.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_func_selection_resolve(@NotNull RustBuffer.ByValue words_json, int anchor, int end, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_func_selection_word_at(@NotNull RustBuffer.ByValue words_json, float x, float y, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * rtl is passed as an int here, not as the byte used by other flag-like arguments in this class.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_func_selection_word_axis(@NotNull RustBuffer.ByValue words_json, int rtl, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * data_dir uses the translator package's RustBuffer class. port is a Java long, so a value such
   * as 8080 is sent as a 64-bit integer. The result is a handle carried as a long.
   */
  public final native long uniffi_bindings_fn_func_start_http_server(@NotNull uniffi.translator.RustBuffer.ByValue data_dir, long port, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * text, hint and artifact use this package's buffers, and policy uses translator_core's.
   * source_nfkd is a single byte.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_func_transliterate_with_policy_record(@NotNull RustBuffer.ByValue text, @NotNull RustBuffer.ByValue hint, @NotNull uniffi.translator_core.RustBuffer.ByValue policy, @NotNull RustBuffer.ByValue artifact, byte source_nfkd, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Reached during class initialization through the callback interfaces' register calls. The
   * vtable structure given here is read by native code, and JNA structure memory goes away once
   * the Java object is collected, so it must stay reachable while native code may call through it.
   */
  public final native void uniffi_bindings_fn_init_callback_vtable_documentprogresssink(@NotNull UniffiVTableCallbackInterfaceDocumentProgressSink vtable);

  public final native void uniffi_bindings_fn_init_callback_vtable_httpsessionsource(@NotNull UniffiVTableCallbackInterfaceHttpSessionSource vtable);

  /**
   * Methods take the object handle as their first argument, ptr, followed by their own arguments.
   * That handle must come from a constructor or clone_* and not yet have been freed.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_adblockengine_check_request(long ptr, @NotNull RustBuffer.ByValue url, @NotNull RustBuffer.ByValue source_url, @NotNull RustBuffer.ByValue request_type, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_adblockengine_cosmetic_resources(long ptr, @NotNull RustBuffer.ByValue url, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * classes, ids and exceptions are three buffers of one type, so only their order tells them
   * apart.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_adblockengine_hidden_class_id_selectors(long ptr, @NotNull RustBuffer.ByValue classes, @NotNull RustBuffer.ByValue ids, @NotNull RustBuffer.ByValue exceptions, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_adblockengine_serialize(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_available_ocr_engines(long ptr, @NotNull RustBuffer.ByValue UNI_ARG, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_available_tts_voices(long ptr, @NotNull RustBuffer.ByValue UNI_ARG, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Answers like this come back as a raw byte, since JNA applies no boolean conversion, so callers
   * compare the value against zero themselves.
   */
  public final native byte uniffi_bindings_fn_method_cataloghandle_can_swap_languages(long ptr, @NotNull RustBuffer.ByValue from, @NotNull RustBuffer.ByValue to, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native byte uniffi_bindings_fn_method_cataloghandle_can_translate(long ptr, @NotNull RustBuffer.ByValue from, @NotNull RustBuffer.ByValue to, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_method_cataloghandle_cancel_ongoing_work(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_default_tts_pack_id(long ptr, @NotNull RustBuffer.ByValue language_code, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * rgba arrives as a buffer, with width and height as separate ints, unlike the ocrimage
   * constructor, which takes a raw address.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_detect_document_quad(long ptr, @NotNull RustBuffer.ByValue rgba, int width, int height, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * detection_scale is an int in this method.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_detect_image_boxes(long ptr, @NotNull RustBuffer.ByValue image, int max_candidates, int detection_scale, int mask_dilation_pixels, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_dictionary_info(long ptr, @NotNull RustBuffer.ByValue locale, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native int uniffi_bindings_fn_method_cataloghandle_dictionary_version(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Returns nothing, so uniffi_out_err alone tells whether the call failed.
   */
  public final native void uniffi_bindings_fn_method_cataloghandle_discard_migration(long ptr, @NotNull RustBuffer.ByValue plan_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native int uniffi_bindings_fn_method_cataloghandle_format_version(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_method_cataloghandle_generated_at(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native byte uniffi_bindings_fn_method_cataloghandle_has_tts_voices(long ptr, @NotNull RustBuffer.ByValue language_code, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_installed_ocr_engines(long ptr, @NotNull RustBuffer.ByValue UNI_ARG, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_installed_tts_voice_picker_regions(long ptr, @NotNull RustBuffer.ByValue language_tag, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_installed_tts_voices(long ptr, @NotNull RustBuffer.ByValue language_code, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_language_rows(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_lookup_dictionary(long ptr, @NotNull RustBuffer.ByValue locale, @NotNull RustBuffer.ByValue word, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native byte uniffi_bindings_fn_method_cataloghandle_ocr_engine_ready(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Like several planning and prepare methods here, the result is typed as a translator_core
   * buffer rather than this package's.
   */
  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_delete_superseded_files(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_download(long ptr, @NotNull RustBuffer.ByValue language_code, @NotNull uniffi.translator.RustBuffer.ByValue planning_requests_json, @NotNull RustBuffer.ByValue kind_filter_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_migration(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_ocr_engine_download(long ptr, @NotNull RustBuffer.ByValue engine_id, @NotNull RustBuffer.ByValue needs_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_ocr_engine_downloads(long ptr, @NotNull RustBuffer.ByValue engine_ids_json, @NotNull RustBuffer.ByValue needs_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_ocr_engine_upgrades(long ptr, @NotNull RustBuffer.ByValue selected_before_json, @NotNull RustBuffer.ByValue needs_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_repair(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * chunks_json, voice_selector_json and data_dir_json are this package's buffers, while
   * options_json is a translator_core buffer.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_speech_chunks(long ptr, @NotNull RustBuffer.ByValue chunks_json, @NotNull RustBuffer.ByValue voice_selector_json, @NotNull RustBuffer.ByValue data_dir_json, @NotNull uniffi.translator_core.RustBuffer.ByValue options_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_support_download_by_kind(long ptr, @NotNull RustBuffer.ByValue support_kind, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_plan_translation_upgrades(long ptr, @NotNull RustBuffer.ByValue source_text_requests_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * from uses this package's buffer class, while to uses the translator package's, so the two
   * cannot be built the same way.
   */
  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_prepare_delete(long ptr, @NotNull RustBuffer.ByValue from, @NotNull uniffi.translator.RustBuffer.ByValue to, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_prepare_delete_superseded_tts(long ptr, @NotNull RustBuffer.ByValue UNI_ARG, @NotNull RustBuffer.ByValue active_voice_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_prepare_delete_support_by_kind(long ptr, @NotNull RustBuffer.ByValue support_kind, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_prepare_delete_tts_pack(long ptr, @NotNull RustBuffer.ByValue pack_id, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * overlay is a translator_core buffer, while from and to are this package's.
   */
  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_retranslate_image_plan(long ptr, @NotNull uniffi.translator_core.RustBuffer.ByValue overlay, @NotNull RustBuffer.ByValue from, @NotNull RustBuffer.ByValue to, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * install_dir uses this package's buffer and now_epoch_seconds the translator package's. The
   * size itself is returned as a long.
   */
  public final native long uniffi_bindings_fn_method_cataloghandle_size_bytes(long ptr, @NotNull RustBuffer.ByValue install_dir, @NotNull uniffi.translator.RustBuffer.ByValue now_epoch_seconds, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * The result is a translator_translate buffer, even though every input is this package's.
   */
  public final native @NotNull uniffi.translator_translate.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_steer(long ptr, @NotNull RustBuffer.ByValue from, @NotNull RustBuffer.ByValue to, @NotNull RustBuffer.ByValue text, @NotNull RustBuffer.ByValue options_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_support_files_by_kind(long ptr, @NotNull RustBuffer.ByValue support_kind, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_method_cataloghandle_support_size_bytes_by_kind(long ptr, @NotNull RustBuffer.ByValue support_kind, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * speed is a float and volume_compensation_enabled a byte. They sit between same-typed buffers
   * in a fixed order.
   */
  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_synthesize_speech_pcm(long ptr, @NotNull RustBuffer.ByValue pack_id, @NotNull RustBuffer.ByValue text, float speed, @NotNull RustBuffer.ByValue options_json, byte volume_compensation_enabled, @NotNull RustBuffer.ByValue data_dir_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * request_json, input_path, output_path and cancel_path are four same-typed buffers in that
   * order, so a swap would compile. bitmap_display_enabled is a byte, and total_batches is a long.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_translate_document_path_with_progress(long ptr, @NotNull RustBuffer.ByValue request_json, @NotNull RustBuffer.ByValue input_path, @NotNull RustBuffer.ByValue output_path, @NotNull RustBuffer.ByValue cancel_path, byte bitmap_display_enabled, @NotNull RustBuffer.ByValue warp_policy_json, long total_batches, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_translate_html_fragments(long ptr, @NotNull RustBuffer.ByValue from, @NotNull RustBuffer.ByValue to, @NotNull RustBuffer.ByValue fragments_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Ten arguments follow ptr. glossary_json and context_outcome_json are translator_core buffers,
   * while image_path, planning_request_json, detected_box_hints and warp_policy_json are this
   * package's. The four int arguments are passed by value.
   */
  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_translate_image_plan(long ptr, @NotNull RustBuffer.ByValue image_path, int image_width, int image_height, int block_count, @NotNull uniffi.translator_core.RustBuffer.ByValue glossary_json, @NotNull RustBuffer.ByValue planning_request_json, int detection_scale, @NotNull RustBuffer.ByValue detected_box_hints, @NotNull uniffi.translator_core.RustBuffer.ByValue context_outcome_json, @NotNull RustBuffer.ByValue warp_policy_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Returns a translator_translate buffer, as steer and translate_text_with_alternatives do.
   */
  public final native @NotNull uniffi.translator_translate.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_translate_mixed_texts(long ptr, @NotNull RustBuffer.ByValue source_language_hint, @NotNull RustBuffer.ByValue target_language, @NotNull RustBuffer.ByValue items_json, @NotNull RustBuffer.ByValue options_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_translate_text(long ptr, @NotNull RustBuffer.ByValue from, @NotNull RustBuffer.ByValue to, @NotNull RustBuffer.ByValue text, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull uniffi.translator_translate.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_translate_text_with_alternatives(long ptr, @NotNull RustBuffer.ByValue from, @NotNull RustBuffer.ByValue to, @NotNull RustBuffer.ByValue text, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_translation_upgrade_language_codes(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_tts_sample_text(long ptr, @NotNull RustBuffer.ByValue language_code, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_tts_voice_picker_regions(long ptr, @NotNull RustBuffer.ByValue language_code, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native byte uniffi_bindings_fn_method_cataloghandle_warm_translation_models(long ptr, @NotNull RustBuffer.ByValue from, @NotNull RustBuffer.ByValue to, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * enhance is a 0/1 byte flag passed by value.
   */
  public final native @NotNull uniffi.translator_align.RustBuffer.ByValue uniffi_bindings_fn_method_cataloghandle_warp_document_rgba(long ptr, @NotNull RustBuffer.ByValue rgba, int width, int height, @NotNull uniffi.translator_align.RustBuffer.ByValue quad, @NotNull RustBuffer.ByValue output_width, @NotNull RustBuffer.ByValue output_height, byte enhance, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * These take a documentprogresssink handle. The same interface also has a callback vtable
   * registered during class initialization.
   */
  public final native byte uniffi_bindings_fn_method_documentprogresssink_is_cancelled(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_method_documentprogresssink_on_progress(long ptr, @NotNull RustBuffer.ByValue expression_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Returns nothing, so uniffi_out_err is the only outcome reported.
   */
  public final native void uniffi_bindings_fn_method_httpserverhandle_stop(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_httpsessionsource_catalog(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * The planar and screen trackers share clear_overlay, raw_address_for_jni, reset and
   * set_languages with identical signatures. Each takes a handle of its own kind, so a handle from
   * one must not be passed to the other.
   */
  public final native void uniffi_bindings_fn_method_liveplanartracker_clear_overlay(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_liveplanartracker_last_acquire_telemetry(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_method_liveplanartracker_raw_address_for_jni(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_method_liveplanartracker_reset(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * capture_sync is a single byte placed after the two language tag buffers.
   */
  public final native void uniffi_bindings_fn_method_liveplanartracker_set_languages(long ptr, @NotNull RustBuffer.ByValue source_language_tag, @NotNull RustBuffer.ByValue target_language_tag, byte capture_sync, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_method_liveplanartracker_set_target_mode(long ptr, @NotNull RustBuffer.ByValue mode, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_method_livescreentracker_clear_overlay(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native long uniffi_bindings_fn_method_livescreentracker_raw_address_for_jni(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_method_livescreentracker_reset(long ptr, @NotNull UniffiRustCallStatus uniffi_out_err);

  public final native void uniffi_bindings_fn_method_livescreentracker_set_languages(long ptr, @NotNull RustBuffer.ByValue source_language_tag, @NotNull RustBuffer.ByValue target_language_tag, byte capture_sync, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * payload is a single buffer passed by value.
   */
  public final native void uniffi_bindings_fn_method_livescreentracker_set_region(long ptr, @NotNull RustBuffer.ByValue payload, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * detection_scale is a long here and in the other ocrimage methods, but an int in the
   * cataloghandle methods. The same value needs a different Java type depending on which method is
   * called.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_ocrimage_detect(long ptr, long detection_scale, int max_candidates, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Eight arguments follow ptr. source and detected_boxes_json are translator_core buffers, while
   * target, reading_order and session_json are this package's.
   */
  public final native @NotNull uniffi.translator_core.RustBuffer.ByValue uniffi_bindings_fn_method_ocrimage_ocr(long ptr, long detection_scale, int mask_dilation_pixels, @NotNull uniffi.translator_core.RustBuffer.ByValue source, @NotNull RustBuffer.ByValue target, int max_blocks, @NotNull RustBuffer.ByValue reading_order, @NotNull uniffi.translator_core.RustBuffer.ByValue detected_boxes_json, @NotNull RustBuffer.ByValue session_json, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * out_rgba is a raw native address carried as a long, like rgba_ptr in the ocrimage constructor.
   * JNA passes the number as is, with no conversion to a pointer type.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_ocrimage_render_into(long ptr, @NotNull uniffi.translator_core.RustBuffer.ByValue overlay, @NotNull RustBuffer.ByValue options_json, float jpeg_quality, long out_rgba, @NotNull UniffiRustCallStatus uniffi_out_err);

  /**
   * Uses the same raw out_rgba convention as render_into. detection_scale is a long, and boxes is
   * a translator_core buffer.
   */
  public final native @NotNull RustBuffer.ByValue uniffi_bindings_fn_method_ocrimage_retranslate_into(long ptr, long detection_scale, @NotNull uniffi.translator_core.RustBuffer.ByValue boxes, @NotNull RustBuffer.ByValue glossary_json, @NotNull RustBuffer.ByValue options_json, float jpeg_quality, long out_rgba, @NotNull UniffiRustCallStatus uniffi_out_err);
}
