package uniffi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.bindings.InternalException
import uniffi.bindings.selectionWordAt
import uniffi.translator_core.OrientedRect
import uniffi.translator_core.PositionedWord

private val words = listOf(
  PositionedWord("hello", OrientedRect(50f, 20f, 80f, 20f, 0f), 0u),
  PositionedWord("world", OrientedRect(150f, 20f, 80f, 20f, 0f), 0u),
)

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
  @Test fun wordHitTestingUnderRobolectric() {
    uniffi.bindings.uniffiEnsureInitialized()
    assertEquals(1u, selectionWordAt(words, 150f, 25f))
    assertNull(selectionWordAt(words, 100f, 25f))
  }

  @Test fun unservedFunctionRaisesTheBindingsException() {
    val e = runCatching { uniffi.bindings.detectLanguageRecord("hello", null) }.exceptionOrNull()
    assertTrue("$e", e is InternalException && e.message!!.contains("func_detect_language_record"))
  }
}

class BindingsPlainTest {
  @Test fun wordHitTestingOnPlainJvm() {
    assertEquals(0u, selectionWordAt(words, 20f, 15f))
  }
}
