package uniffi.bindings

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.translator.Feature
import uniffi.translator.FfiConverterTypeFeature
import uniffi.translator_align.DocumentDetection
import uniffi.translator_align.DocumentQuad
import uniffi.translator_align.FfiConverterTypeDocumentQuad
import uniffi.translator_align.FfiConverterTypeWarpedImageRgba
import uniffi.translator_align.WarpedImageRgba
import uniffi.translator_core.DownloadPlan
import uniffi.translator_core.FfiConverterTypeDownloadPlan
import uniffi.translator_core.FfiConverterTypePreparedImageOverlay
import uniffi.translator_core.LanguageAvailabilityRow
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_translate.FfiConverterTypeTranslationWithAlternatives
import uniffi.translator_translate.TranslationWithAlternatives

/**
 * The opened language catalog: which languages exist and are installed, download plans for them,
 * and translation and document work with the installed packs.
 *
 * Every method clones the handle for the call; each comment says what the native side reads from
 * the argument buffers and writes into the result buffer (uniffi's format: big-endian, a
 * top-level String is raw UTF-8, nested strings and byte arrays have an i32 length prefix, an
 * Optional a 1-byte tag, enums an i32 1-based, sequences an i32 count, records their fields in
 * order).
 */
open class CatalogHandle : Disposable, AutoCloseable, CatalogHandleInterface {

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.INSTANCE.cleaner.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Only used for tests. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_free_cataloghandle(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_clone_cataloghandle(handle, status)
        }
    }

    // Result: i32 row count; per row code, displayName, shortDisplayName (strings), script (enum),
    // writing system (i32 tag 1-5, tag 1 followed by its script), dictionaryCode (string), then
    // five flag bytes: hasFromEnglish, hasToEnglish, ocrFiles, dictionaryFiles, ttsFiles.
    override fun languageRows(): List<LanguageAvailabilityRow> =
        FfiConverterSequenceTypeLanguageAvailabilityRow.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_language_rows(it, _status)
                }
            }
        )

    // from and to are language codes as raw UTF-8; the result byte is 1 when a model path exists.
    override fun canTranslate(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_can_translate(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`), _status)
                }
            }
        )

    // Same arguments as canTranslate; 1 when the pair can be translated the other way round too.
    override fun canSwapLanguages(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_can_swap_languages(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`), _status)
                }
            }
        )

    // Loads the pair's models ahead of the first translation; same arguments as canTranslate, the
    // result byte is 1 when the models are loaded.
    override fun warmTranslationModels(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_warm_translation_models(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`), _status)
                }
            }
        )

    // from, to and text are raw UTF-8. Result: Optional<String> (tag byte, then an i32 length and
    // the UTF-8 translation); None when there is nothing to translate. A declared failure is a
    // CatalogError in error_buf (status 1).
    @Throws(CatalogException::class)
    override fun translateText(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String): kotlin.String? =
        FfiConverterOptionalString.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_translate_text(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`),
                        FfiConverterString.lower(`text`), _status)
                }
            }
        )

    // from, to, text and the instruction are raw UTF-8. Result (a translator_translate buffer):
    // TranslationWithAlternatives, the source's translation with the instruction applied. An
    // instruction that cannot be applied is a CatalogError in error_buf (status 1).
    @Throws(CatalogException::class)
    override fun steer(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String, `instruction`: kotlin.String): TranslationWithAlternatives =
        FfiConverterTypeTranslationWithAlternatives.INSTANCE.liftFromRustBuffer(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_steer(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`),
                        FfiConverterString.lower(`text`), FfiConverterString.lower(`instruction`), _status)
                }
            }
        ) as TranslationWithAlternatives

    // languageCode is raw UTF-8; feature is an i32 (1 CORE, 2 DICTIONARY, 3 TTS) in a translator
    // buffer; packId is Optional<String>. Result: Optional<DownloadPlan>: tag byte, then i64
    // totalSize, i32 task count and each DownloadTask (see FfiConverterTypeDownloadTask).
    @Throws(CatalogException::class)
    override fun planDownload(`languageCode`: kotlin.String, `feature`: Feature, `packId`: kotlin.String?): DownloadPlan? =
        FfiConverterOptionalTypeDownloadPlan.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_download(
                        it, FfiConverterString.lower(`languageCode`), FfiConverterTypeFeature.lower(`feature`),
                        FfiConverterOptionalString.lower(`packId`), _status)
                }
            }
        )

    // Result (a translator_core buffer): DownloadPlan, not optional: i64 totalSize, i32 task
    // count, the tasks; an empty plan when nothing needs repair.
    @Throws(CatalogException::class)
    override fun planRepair(): DownloadPlan =
        FfiConverterTypeDownloadPlan.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_repair(it, _status)
                }
            }
        )

    // languageCodes is a sequence of strings; engineId is raw UTF-8 (e.g. "ppocr"). Result (a
    // translator_core buffer): DownloadPlan as in planRepair.
    @Throws(CatalogException::class)
    override fun planOcrEngineUpgrades(`languageCodes`: List<kotlin.String>, `engineId`: kotlin.String): DownloadPlan =
        FfiConverterTypeDownloadPlan.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_ocr_engine_upgrades(
                        it, FfiConverterSequenceString.lower(`languageCodes`), FfiConverterString.lower(`engineId`), _status)
                }
            }
        )

    // languageCodes is a sequence of strings. Result (a translator_core buffer): DownloadPlan as
    // in planRepair.
    @Throws(CatalogException::class)
    override fun planTranslationUpgrades(`languageCodes`: List<kotlin.String>): DownloadPlan =
        FfiConverterTypeDownloadPlan.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_translation_upgrades(
                        it, FfiConverterSequenceString.lower(`languageCodes`), _status)
                }
            }
        )

    // kind is the support kind's serialized name as raw UTF-8. Result: Optional<DownloadPlan> as
    // in planDownload; None when the kind is unknown.
    @Throws(CatalogException::class)
    override fun planSupportDownloadByKind(`kind`: kotlin.String): DownloadPlan? =
        FfiConverterOptionalTypeDownloadPlan.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_support_download_by_kind(
                        it, FfiConverterString.lower(`kind`), _status)
                }
            }
        )

    // languageCode is raw UTF-8. Result: Optional<String>, the pack id, None when the language
    // has no voice.
    override fun defaultTtsPackId(`languageCode`: kotlin.String): kotlin.String? =
        FfiConverterOptionalString.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_default_tts_pack_id(
                        it, FfiConverterString.lower(`languageCode`), _status)
                }
            }
        )

    // overlay is a translator_core buffer: PreparedImageOverlay (FfiConverterTypePreparedImageOverlay);
    // from and to are raw UTF-8 language codes. Result (a translator_core buffer): the overlay with
    // every block translated again from -> to. A missing word list is a CatalogError in error_buf
    // (status 1).
    @Throws(CatalogException::class)
    override fun retranslateImagePlan(`overlay`: PreparedImageOverlay, `from`: kotlin.String, `to`: kotlin.String): PreparedImageOverlay =
        FfiConverterTypePreparedImageOverlay.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_retranslate_image_plan(
                        it, FfiConverterTypePreparedImageOverlay.lower(`overlay`), FfiConverterString.lower(`from`),
                        FfiConverterString.lower(`to`), _status)
                }
            }
        )

    // rgba is a byte array (i32 length, then width * height * 4 bytes); width and height go as
    // u32. Result: Optional<DocumentDetection>: tag byte, then eight f32 (x, y of topLeft,
    // topRight, bottomRight, bottomLeft) and the f32 confidence.
    @Throws(CatalogException::class)
    override fun detectDocumentQuad(`rgba`: kotlin.ByteArray, `width`: kotlin.UInt, `height`: kotlin.UInt): DocumentDetection? =
        FfiConverterOptionalTypeDocumentDetection.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_detect_document_quad(
                        it, FfiConverterByteArray.lower(`rgba`), FfiConverterUInt.lower(`width`),
                        FfiConverterUInt.lower(`height`), _status)
                }
            }
        )

    // rgba as in detectDocumentQuad; width and height as u32; quad is a translator_align buffer
    // of eight f32 (topLeft, topRight, bottomRight, bottomLeft), no length prefix; outputWidth and
    // outputHeight are Optional<u32> (a lone 0 byte when null); enhance is a 0/1 byte. Result (a
    // translator_align buffer): the RGBA bytes (i32 length, then the bytes), width, height (u32).
    @Throws(CatalogException::class)
    override fun warpDocumentRgba(
        `rgba`: kotlin.ByteArray,
        `width`: kotlin.UInt,
        `height`: kotlin.UInt,
        `quad`: DocumentQuad,
        `outputWidth`: kotlin.UInt?,
        `outputHeight`: kotlin.UInt?,
        `enhance`: kotlin.Boolean,
    ): WarpedImageRgba =
        FfiConverterTypeWarpedImageRgba.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_warp_document_rgba(
                        it, FfiConverterByteArray.lower(`rgba`), FfiConverterUInt.lower(`width`),
                        FfiConverterUInt.lower(`height`), FfiConverterTypeDocumentQuad.lowerIntoRustBuffer(`quad`),
                        FfiConverterOptionalUInt.lower(`outputWidth`), FfiConverterOptionalUInt.lower(`outputHeight`),
                        FfiConverterBoolean.lower(`enhance`), _status)
                }
            }
        )

    companion object {
        // dataDir is raw UTF-8 (the folder holding index_v7.json and the packs); releaseLocales is
        // a sequence of strings (the app's locales); overridesJson is Optional<String>. A catalog
        // that cannot be read fails with CatalogOpenError ParseFailed (status 1, error_buf i32 1).
        @Throws(CatalogOpenException::class)
        fun open(`dataDir`: kotlin.String, `releaseLocales`: List<kotlin.String>, `overridesJson`: kotlin.String?): CatalogHandle =
            FfiConverterTypeCatalogHandle.lift(
                uniffiRustCallWithError(CatalogOpenException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_constructor_cataloghandle_open(
                        FfiConverterString.lower(`dataDir`), FfiConverterSequenceString.lower(`releaseLocales`),
                        FfiConverterOptionalString.lower(`overridesJson`), _status)
                }
            )
    }

}
