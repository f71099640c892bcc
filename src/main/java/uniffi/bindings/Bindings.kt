/*
 * Exposes top-level Kotlin entry points into the native `bindings` library, plus the plumbing that
 * every native call and callback in this package goes through. Each public function lowers its
 * Kotlin arguments with FfiConverter objects and calls the matching UniffiLib.INSTANCE symbol
 * inside uniffiRustCall or uniffiRustCallWithError. Those helpers hand the native side a fresh
 * UniffiRustCallStatus and run uniffiCheckCallStatus on it, and only then is the native return
 * value lifted back into a Kotlin type. Calls in the opposite direction go through the
 * uniffiTraitInterfaceCall helpers, which catch Kotlin exceptions and record them in the status
 * instead of letting them cross the boundary. uniffiCheckContractApiVersion and
 * uniffiCheckApiChecksums compare values reported by the loaded library against fixed expected
 * values and throw on the first difference.
 */
package uniffi.bindings

import uniffi.translator.FfiConverterTypeHttpServerConfig
import uniffi.translator.HttpServerConfig
import uniffi.translator_core.FfiConverterTypePreparedImageOverlay
import uniffi.translator_core.FfiConverterTypeWritingSystem
import uniffi.translator_core.PositionedWord
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_core.SelectionView
import uniffi.translator_core.WritingAxis
import uniffi.translator_core.WritingSystem
import uniffi.translator_render.FfiConverterTypeRenderedOverlay
import uniffi.translator_render.RenderedOverlay
import uniffi.translator_translate.DetectionResult

/**
 * Byte status codes read back from UniffiRustCallStatus.code: 0 is success, 1 is a declared error
 * and 2 is an unexpected error. uniffiTraitInterfaceCallWithError writes 1 for exceptions of its
 * declared type, and both trait-call helpers write 2 for any other exception.
 */
const val UNIFFI_CALL_SUCCESS: Byte = 0

const val UNIFFI_CALL_ERROR: Byte = 1

const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2

/**
 * Int-typed codes with the same values 0, 1 and 2 as the Byte call codes above, in the same order,
 * for use where a callback result is an Int.
 */
const val UNIFFI_CALLBACK_SUCCESS: Int = 0

const val UNIFFI_CALLBACK_ERROR: Int = 1

const val UNIFFI_CALLBACK_UNEXPECTED_ERROR: Int = 2

const val IDX_CALLBACK_FREE: Int = 0

internal val UNIFFI_HANDLEMAP_INITIAL = 1L

internal val UNIFFI_HANDLEMAP_DELTA = 2L

/**
 * Detect the source language for a record-shaped translation request.
 */
fun detectLanguageRecord(`text`: kotlin.String, `hint`: kotlin.String?): DetectionResult? {
    // A null hint is lowered as the absent form of the optional string. The native result arrives
    // as an optional record, so null means no detection came back. Because no error type is
    // declared, this uses uniffiRustCall, and any non-success status still ends in an exception
    // from uniffiCheckCallStatus before the lift.
    return FfiConverterOptionalTypeDetectionResult.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_func_detect_language_record(
                FfiConverterString.lower(`text`), FfiConverterOptionalString.lower(`hint`), _status,
            )
        },
    )
}

/**
 * Detect the source language and return the frontend language code consumed
 * by frontend translation requests.
 */
fun detectLanguageRobustCodeRecord(
    `text`: kotlin.String,
    `hint`: kotlin.String?,
    `availableLanguages`: List<AvailableLanguage>,
): kotlin.String? {
    // The three arguments are lowered in declaration order, and the whole language list is lowered
    // as one sequence on every call. A null return means no code was produced for these inputs; it
    // is not an error.
    return FfiConverterOptionalString.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_func_detect_language_robust_code_record(
                FfiConverterString.lower(`text`),
                FfiConverterOptionalString.lower(`hint`),
                FfiConverterSequenceTypeAvailableLanguage.lower(`availableLanguages`),
                _status,
            )
        },
    )
}

@Throws(HttpServerException::class)
fun startHttpServer(`config`: HttpServerConfig, `sessions`: HttpSessionSource): HttpServerHandle {
    // The config record and the session source are both lowered before the native call. The handle
    // is lifted only after the status check passes, so a failed start throws and no
    // HttpServerHandle is created.
    return FfiConverterTypeHttpServerHandle.lift(
        uniffiRustCallWithError(HttpServerException.ErrorHandler) { _status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_func_start_http_server(
                FfiConverterTypeHttpServerConfig.lower(`config`),
                FfiConverterTypeHttpSessionSource.lower(`sessions`),
                _status,
            )
        },
    )
}

/**
 * Return highest probability box whose half-open x/y bounds contain `(x, y)`.
 * Optional axis constrains candidates to one writing axis.
 */
fun selectionNearestWord(
    `words`: List<PositionedWord>,
    `x`: kotlin.Float,
    `y`: kotlin.Float,
    `axis`: WritingAxis?,
): kotlin.UInt? {
    // Coordinates cross as Float here, while selectionResolve takes UInt. The result is an
    // optional UInt: null when no box qualifies, including when `axis` filters out every box that
    // contains the point.
    return FfiConverterOptionalUInt.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_func_selection_nearest_word(
                FfiConverterSequenceTypePositionedWord.lower(`words`), FfiConverterFloat.lower(`x`),
                FfiConverterFloat.lower(`y`), FfiConverterOptionalTypeWritingAxis.lower(`axis`), _status,
            )
        },
    )
}

/**
 * Return selected paragraph and line spans for a point, or None when the
 * point is outside every box.
 */
fun selectionResolve(
    `words`: List<PositionedWord>,
    `x`: kotlin.UInt,
    `y`: kotlin.UInt,
): SelectionView? {
    // This takes integer coordinates, unlike the Float-based word lookups. The full `words` list
    // is lowered on every call, so repeated queries against one list pay that conversion each
    // time.
    return FfiConverterOptionalTypeSelectionView.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_func_selection_resolve(
                FfiConverterSequenceTypePositionedWord.lower(`words`), FfiConverterUInt.lower(`x`),
                FfiConverterUInt.lower(`y`), _status,
            )
        },
    )
}

/**
 * Return the first highest probability box whose half-open x/y bounds
 * contain `(x, y)`.
 */
fun selectionWordAt(
    `words`: List<PositionedWord>,
    `x`: kotlin.Float,
    `y`: kotlin.Float,
): kotlin.UInt? {
    // Unlike selectionNearestWord, there is no axis filter. When several boxes tie on the highest
    // probability, the doc states the first one wins.
    return FfiConverterOptionalUInt.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_func_selection_word_at(
                FfiConverterSequenceTypePositionedWord.lower(`words`), FfiConverterFloat.lower(`x`),
                FfiConverterFloat.lower(`y`), _status,
            )
        },
    )
}

/**
 * Return one box's writing axis, or None for an invalid index.
 */
fun selectionWordAxis(`words`: List<PositionedWord>, `index`: kotlin.UInt): WritingAxis? {
    // The index is lowered as UInt, so a caller holding an Int must convert it. For example,
    // (-1).toUInt() wraps to 4294967295, which the doc's invalid-index rule turns into null rather
    // than an exception.
    return FfiConverterOptionalTypeWritingAxis.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_func_selection_word_axis(
                FfiConverterSequenceTypePositionedWord.lower(`words`), FfiConverterUInt.lower(`index`), _status,
            )
        },
    )
}

/**
 * Romanize `text` for `languageCode` with the given `writingSystem`.
 * Returns None when no romanization applies, so the caller keeps its other
 * display row.
 */
fun transliterateWithPolicyRecord(
    `text`: kotlin.String,
    `languageCode`: kotlin.String,
    `writingSystem`: WritingSystem,
    `policy`: kotlin.String?,
    `convertNumbers`: kotlin.Boolean,
): kotlin.String? {
    // The five arguments are lowered in parameter order. A null policy crosses as the absent
    // optional, and convertNumbers crosses through FfiConverterBoolean. A null result leaves the
    // caller's fallback display in place, as the doc describes.
    return FfiConverterOptionalString.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_func_transliterate_with_policy_record(
                FfiConverterString.lower(`text`),
                FfiConverterString.lower(`languageCode`),
                FfiConverterTypeWritingSystem.lower(`writingSystem`),
                FfiConverterOptionalString.lower(`policy`),
                FfiConverterBoolean.lower(`convertNumbers`),
                _status,
            )
        },
    )
}

/**
 * Translate a prepared image overlay using the `RenderedOverlay` return shape.
 */
fun renderTranslatedOverlay(
    `prepared`: PreparedImageOverlay,
    `language`: kotlin.String,
    `scale`: kotlin.Float,
): RenderedOverlay {
    // CatalogException.ErrorHandler lifts declared errors, so an error status throws
    // CatalogException. Unlike startHttpServer, this function carries no @Throws, so Java callers
    // see that exception as unchecked.
    return FfiConverterTypeRenderedOverlay.lift(
        uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_func_render_translated_overlay(
                FfiConverterTypePreparedImageOverlay.lower(`prepared`), FfiConverterString.lower(`language`),
                FfiConverterFloat.lower(`scale`), _status,
            )
        },
    )
}

// Picks java.lang.ref.Cleaner when the runtime has it, otherwise the JNA cleaner.
internal fun UniffiCleaner.Companion.create(): UniffiCleaner =
    try {
        // Looking the class up by name is only a probe, and its result is discarded. Only
        // ClassNotFoundException is caught, so any other failure during the probe or the
        // constructor propagates to the caller.
        Class.forName("java.lang.ref.Cleaner")
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        UniffiJnaCleaner()
    }

@Synchronized
internal fun findLibraryName(componentName: String): String {
    val libraryOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libraryOverride != null) {
        return libraryOverride
    }
    return "bindings"
}

/**
 * Passes UniffiNullRustCallStatusErrorHandler for calls that declare no error type. Every status
 * still goes through uniffiCheckCallStatus, so a non-success status still throws.
 */
internal inline fun <T> uniffiRustCall(crossinline callback: (UniffiRustCallStatus) -> T): T {
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

/**
 * The function is inline, and the callback is crossinline so that it is inlined but cannot return
 * non-locally from the caller.
 */
internal inline fun <T, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    crossinline callback: (UniffiRustCallStatus) -> T,
): T {
    // Each call gets a new status object, and the native function writes its outcome code (and, on
    // failure, an error buffer) into it.
    val status = UniffiRustCallStatus()
    // The raw result is held unconverted. Callers lift it only after the check below returns, so
    // the result of a failed call is never converted.
    val result = callback(status)
    // This throws for every non-success status, so the return below is reached only on success.
    uniffiCheckCallStatus(errorHandler, status)
    return result
}

internal fun <E : Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    // Branches are tested in the order success, declared error, panic. Any other code reaches the
    // last branch; for example, code 7 throws InternalException with the message "Unknown rust
    // call status: 7".
    when {
        status.isSuccess() -> return
        // For a declared error, the handler converts error_buf into its exception type E, for
        // example HttpServerException for startHttpServer and CatalogException for
        // renderTranslatedOverlay.
        status.isError() -> throw errorHandler.lift(status.error_buf)
        status.isPanic() -> {
            // when the rust code sees a panic, it tries to construct a rustbuffer
            // with the message.  but if that code panics, then it just sends back
            // an empty buffer.
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            } else {
                throw InternalException("Rust panic")
            }
        }
        else -> throw InternalException("Unknown rust call status: ${status.code}")
    }
}

// Runs a foreign-implemented callback and reports any exception back to Rust
// as an unexpected error carrying the stack trace.
inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    // makeCall runs first, and writeReturn receives its value only if makeCall completed. An
    // exception from either one lands in the catch. On the success path this function never writes
    // callStatus. Only Exception is caught, so an Error such as OutOfMemoryError propagates out of
    // the callback.
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // If building the stack trace itself throws, an empty message is used instead, so the code
        // and buffer below are always written.
        val message = try {
            e.stackTraceToString()
        } catch (_: Throwable) {
            ""
        }
        // The code is set to 2 and the stack-trace text is lowered into a RustBuffer, which is the
        // only description of the failure the native side receives.
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(message)
    }
}

// Like uniffiTraitInterfaceCall, but exceptions of type E are lowered as
// declared errors instead of unexpected ones.
inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue,
) {
    // Same control flow as uniffiTraitInterfaceCall: writeReturn runs only on a value from
    // makeCall, and nothing is written to callStatus on success.
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // The `reified` keyword is what permits this runtime type check, and subclasses of E match
        // as well. Any other exception takes the unexpected-error path below.
        if (e is E) {
            // Code 1 marks a declared error. The caller-supplied lowerError serializes the
            // exception into the buffer, so the native side can rebuild the matching error value.
            callStatus.code = UNIFFI_CALL_ERROR
            callStatus.error_buf = lowerError(e)
        } else {
            // Same fallback as the plain helper: an empty message is used if the stack trace
            // cannot be rendered, and code 2 is written.
            val message = try {
                e.stackTraceToString()
            } catch (_: Throwable) {
                ""
            }
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.lower(message)
        }
    }
}

/**
 * The receiver is destroyed after block finishes, whether it returns or throws. The safe call
 * skips destroy when the receiver is null, and block still runs with null.
 */
inline fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        block(this)
    } finally {
        // Any Throwable from destroy is discarded, so a failing destroy neither replaces block's
        // result nor masks an exception already thrown by block.
        try {
            this?.destroy()
        } catch (e: Throwable) {
        }
    }

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // The contract version reported by the loaded library must equal the expected value. Any
    // difference throws RuntimeException with a rebuild hint rather than letting calls proceed
    // against a mismatched symbol layout.
    if (30 != lib.ffi_bindings_uniffi_contract_version()) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

@Suppress("LongMethod")
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    // Each check calls one checksum symbol for a function, method or constructor and compares it
    // with an expected literal. The first mismatch throws, so the checks after it do not run.
    if (lib.uniffi_bindings_checksum_func_detect_language_record() != 16753.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The expected literals are Int, and those above 32767 wrap when converted with toShort. For
    // example, 53281.toShort() is 53281 - 65536 = -12255, matching a 16-bit value read as signed.
    if (lib.uniffi_bindings_checksum_func_detect_language_robust_code_record() != 53281.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_func_start_http_server() != 64825.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_func_selection_nearest_word() != 2374.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_func_selection_resolve() != 53921.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_func_selection_word_at() != 50465.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_func_selection_word_axis() != 24566.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_func_transliterate_with_policy_record() != 63956.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_func_render_translated_overlay() != 37598.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // From here on, the symbols cover methods of object types, grouped by the type name embedded
    // in each symbol, such as adblockengine, cataloghandle and httpserverhandle.
    if (lib.uniffi_bindings_checksum_method_adblockengine_check_request() != 52170.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_adblockengine_cosmetic_resources() != 2834.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_adblockengine_hidden_class_id_selectors() != 24784.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_adblockengine_serialize() != 27787.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_httpserverhandle_stop() != 24688.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_httpsessionsource_catalog() != 61878.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_available_ocr_engines() != 16345.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_available_tts_voices() != 11099.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_can_swap_languages() != 657.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_can_translate() != 3253.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_cancel_ongoing_work() != 53853.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_default_tts_pack_id() != 40409.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_detect_document_quad() != 36645.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_detect_image_boxes() != 38378.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_dictionary_info() != 34007.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_dictionary_version() != 56919.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_discard_migration() != 4400.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_format_version() != 5603.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_generated_at() != 4377.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_has_tts_voices() != 38375.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_installed_ocr_engines() != 18662.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_installed_tts_voice_picker_regions() != 8922.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_installed_tts_voices() != 61760.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_language_rows() != 55332.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_lookup_dictionary() != 58042.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_ocr_engine_ready() != 45660.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_delete_superseded_files() != 2991.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_download() != 24520.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_migration() != 32677.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_ocr_engine_download() != 44887.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_ocr_engine_downloads() != 33955.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_ocr_engine_upgrades() != 7857.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_repair() != 60215.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_speech_chunks() != 57125.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_support_download_by_kind() != 11086.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_plan_translation_upgrades() != 52895.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_prepare_delete() != 6281.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_prepare_delete_superseded_tts() != 44747.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_prepare_delete_support_by_kind() != 42827.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_prepare_delete_tts_pack() != 5446.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_retranslate_image_plan() != 49750.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_size_bytes() != 8917.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_steer() != 58821.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_support_files_by_kind() != 51974.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_support_size_bytes_by_kind() != 18149.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_synthesize_speech_pcm() != 31779.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_translate_document_path_with_progress() != 22999.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_translate_html_fragments() != 4152.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_translate_image_plan() != 21276.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_translate_mixed_texts() != 27242.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_translate_text() != 6018.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_translate_text_with_alternatives() != 20333.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_translation_upgrade_language_codes() != 22962.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_tts_sample_text() != 1794.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_tts_voice_picker_regions() != 42989.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_warm_translation_models() != 53203.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_cataloghandle_warp_document_rgba() != 61599.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Methods of documentprogresssink, liveplanartracker, livescreentracker and ocrimage follow
    // the same one-check-per-method pattern.
    if (lib.uniffi_bindings_checksum_method_documentprogresssink_on_progress() != 27700.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_documentprogresssink_is_cancelled() != 61628.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_liveplanartracker_clear_overlay() != 52502.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_liveplanartracker_last_acquire_telemetry() != 43136.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_liveplanartracker_raw_address_for_jni() != 39247.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_liveplanartracker_reset() != 50942.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_liveplanartracker_set_languages() != 26334.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_liveplanartracker_set_target_mode() != 65223.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_livescreentracker_clear_overlay() != 64910.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_livescreentracker_raw_address_for_jni() != 24365.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_livescreentracker_reset() != 34274.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_livescreentracker_set_languages() != 49806.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_livescreentracker_set_region() != 34057.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_ocrimage_detect() != 20342.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_ocrimage_ocr() != 48852.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_ocrimage_render_into() != 5321.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_method_ocrimage_retranslate_into() != 28795.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Constructors are checked after all methods. These include named constructors such as
    // deserialize, from_rules, open and from_pixels, as well as new.
    if (lib.uniffi_bindings_checksum_constructor_adblockengine_deserialize() != 53277.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_constructor_adblockengine_from_rules() != 10563.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_constructor_cataloghandle_open() != 55560.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_constructor_liveplanartracker_new() != 61988.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_constructor_livescreentracker_new() != 43047.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_bindings_checksum_constructor_ocrimage_from_pixels() != 55771.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

// Touching both library objects forces their initializers (library loading
// and integrity checks) to run.
fun uniffiEnsureInitialized() {
    // On the JVM a class's initializer runs at most once, so calling this function again after the
    // first time does no further work. If an initializer threw, later references to that object
    // fail with NoClassDefFoundError instead of retrying.
    IntegrityCheckingUniffiLib
    UniffiLib.INSTANCE
}
