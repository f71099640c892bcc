package uniffi.bindings

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.translator_core.DetectedTextBox
import uniffi.translator_core.FfiConverterTypeOcrSourceSelection
import uniffi.translator_core.FfiConverterTypePreparedImageOverlay
import uniffi.translator_core.FfiConverterTypeRecognizedImageOverlay
import uniffi.translator_core.OcrSourceSelection
import uniffi.translator_core.PositionedWord
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_core.ReadingOrder
import uniffi.translator_core.RecognizedImageOverlay
import uniffi.translator_core.RustBuffer as CoreRustBuffer

/**
 * An RGBA image held on the native side for OCR, made by from_pixels. The app keeps one with its
 * cached OCR result, so a new target only translates and paints again.
 */
open class OcrImage : Disposable, AutoCloseable {

    /**
     * This object owns the handle from here on. The cleaner action frees it once, either when the
     * count reaches zero or when the object becomes unreachable.
     */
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
        // A handle of 0 marks a fake. Both UniffiCleanAction and uniffiCloneHandle check for it.
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, and each call in flight adds one. The handle is
     * freed when the count reaches 0.
     */
    private val callCounter = AtomicLong(1)

    /**
     * This drops only the object's own count. If an OCR or render call is running, the last call
     * to finish frees the handle.
     */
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
                // Zero means the handle is freed or being freed, so the count must never be raised
                // from it again.
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone of the handle, and the stored handle stays owned by
            // this object.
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
                UniffiLib.INSTANCE.uniffi_bindings_fn_free_ocrimage(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // A fake made with NoHandle has no native image to clone.
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_clone_ocrimage(handle, status)
        }
    }

    // Result: Sequence<DetectedTextBox>, the text lines found by layout analysis alone. The u64
    // and i32 arguments are not read.
    fun detect(): List<DetectedTextBox> =
        FfiConverterSequenceTypeDetectedTextBox.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_ocrimage_detect(it, 0L, 0, _status)
                }
            }
        )

    // source is a translator_core buffer: OcrSourceSelection (i32 1 Auto, or 2 Specific + the
    // language code); target is the raw UTF-8 language code; readingOrder is Optional<ReadingOrder>
    // (a lone 0 byte when null); sessionJson is raw UTF-8, the JSON options that ocr.c documents;
    // the other arguments are not read (zeros and empty buffers).
    // Result (a translator_core buffer): RecognizedImageOverlay, the lines read and translated
    // with the source's language code. No OCR pack or word list is a CatalogError (status 1).
    @Throws(CatalogException::class)
    fun ocr(source: OcrSourceSelection, target: kotlin.String, readingOrder: ReadingOrder?, sessionJson: kotlin.String): RecognizedImageOverlay =
        FfiConverterTypeRecognizedImageOverlay.lift(
            callWithHandle {
                // The error handler turns a declared CatalogError into CatalogException. The
                // result buffer is lifted only after the call counter is released. The 0L, 0, 0
                // and empty buffer fill unread parameters in the native argument order, so they
                // must stay in place.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_ocrimage_ocr(
                        it, 0L, 0, FfiConverterTypeOcrSourceSelection.lower(source), FfiConverterString.lower(target),
                        0, FfiConverterOptionalTypeReadingOrder.lower(readingOrder), CoreRustBuffer.ByValue(),
                        FfiConverterString.lower(sessionJson), _status)
                }
            }
        )

    // overlay is a translator_core buffer: PreparedImageOverlay; outRgba is the address of width *
    // height * 4 bytes (R, G, B, A per pixel), which receive the image with the overlay's lines
    // painted over it; optionsJson is raw UTF-8, the JSON options that ocr.c documents; the other
    // arguments are not read. Result: Sequence<PositionedWord>, the painted words.
    fun renderInto(overlay: PreparedImageOverlay, outRgba: Pointer, optionsJson: kotlin.String): List<PositionedWord> =
        FfiConverterSequenceTypePositionedWord.lift(
            callWithHandle {
                // outRgba goes over as a raw address, so its memory must stay allocated until this
                // call returns. Example: a 640 x 480 image needs 1,228,800 bytes. The two buffers
                // and the 0f keep the native argument order.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_ocrimage_render_into(
                        it, FfiConverterTypePreparedImageOverlay.lower(overlay), FfiConverterString.lower(optionsJson), 0f,
                        Pointer.nativeValue(outRgba), _status)
                }
            }
        )

    /**
     * Example: a 100 x 50 image needs 20,000 bytes at rgba. The native side copies them, so the
     * caller may release that memory after the call returns. The result is lifted into an OcrImage
     * that owns the new handle.
     */
    companion object {
        // rgba is the address of width * height * 4 bytes (R, G, B, A per pixel, row after row),
        // copied by the native side; width and height go as i32. Result: the image's handle.
        fun fromPixels(rgba: Pointer, width: Int, height: Int): OcrImage =
            FfiConverterTypeOcrImage.lift(
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_constructor_ocrimage_from_pixels(
                        Pointer.nativeValue(rgba), width, height, _status)
                }
            )
    }
}
