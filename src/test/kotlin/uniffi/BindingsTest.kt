/*
 * Calls generated bindings functions both under Robolectric and on a plain JVM. It checks word hit
 * testing, the exception raised for a function that is not served, and content equality of records
 * that hold pixel bytes.
 */
package uniffi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.bindings.InternalException
import uniffi.bindings.selectionWordAt
import uniffi.translator_core.OrientedRect
import uniffi.translator.WarpedImageRgba
import uniffi.translator_core.PositionedWord
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_render.RenderedOverlay

/**
 * The assertions fit boxes centred at x 50 and 150, 80 wide and 20 high. So x 20 hits the first, x
 * 150 hits the second and x 100 falls in the gap between 90 and 110.
 */
private val words = listOf(
  PositionedWord("hello", OrientedRect(50f, 20f, 80f, 20f, 0f), 0u),
  PositionedWord("world", OrientedRect(150f, 20f, 80f, 20f, 0f), 0u),
)

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
  @Test fun wordHitTestingUnderRobolectric() {
    // Initialisation runs before the first call in the Robolectric test.
    uniffi.bindings.uniffiEnsureInitialized()
    assertEquals(1u, selectionWordAt(words, 150f, 25f))
    assertNull(selectionWordAt(words, 100f, 25f))
  }

  @Test fun unservedFunctionRaisesTheBindingsException() {
    // The message names the function that is not served, func_detect_language_record.
    val e = runCatching { uniffi.bindings.detectLanguageRecord("hello", null) }.exceptionOrNull()
    assertTrue("$e", e is InternalException && e.message!!.contains("func_detect_language_record"))
  }
}

class BindingsPlainTest {
  @Test fun wordHitTestingOnPlainJvm() {
    assertEquals(0u, selectionWordAt(words, 20f, 15f))
  }

  /**
   * Records are equal when their bytes are equal, unlike Kotlin data class equality on arrays,
   * which compares references.
   */
  @Test fun imageRecordsCompareTheirPixelsByContent() {
    assertEquals(WarpedImageRgba(byteArrayOf(1, 2), 1u, 1u), WarpedImageRgba(byteArrayOf(1, 2), 1u, 1u))
    assertNotEquals(WarpedImageRgba(byteArrayOf(1, 2), 1u, 1u), WarpedImageRgba(byteArrayOf(1, 3), 1u, 1u))
    fun overlay(pixels: ByteArray) = PreparedImageOverlay(pixels, 1, 1, "a", "b", emptyList(), words, emptyList())
    assertEquals(overlay(byteArrayOf(1, 2)), overlay(byteArrayOf(1, 2)))
    // RenderedOverlay takes no constructor arguments, and its pixels and translated words are set
    // afterwards. Two of them with equal bytes compare equal.
    fun rendered(pixels: ByteArray) = RenderedOverlay().apply { rgbaBytes = pixels; translatedWords = ArrayList<Any>() }
    assertEquals(rendered(byteArrayOf(1, 2)), rendered(byteArrayOf(1, 2)))
  }
}
