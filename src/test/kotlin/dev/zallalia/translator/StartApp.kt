package dev.zallalia.translator

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app (not matched by Surefire's *Test pattern): `mvn -B test -Dtest=StartApp`.
 * Installs the stand-in catalog's English-German lists, launches MainActivity, prints the screen's
 * text tree and, where Robolectric's native graphics run, saves target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
  @get:Rule val compose = createEmptyComposeRule()

  @Test fun start() {
    installWordLists(ApplicationProvider.getApplicationContext(), "en-de", "de-en")
    ActivityScenario.launch(MainActivity::class.java)
    compose.waitForIdle()
    println(compose.onRoot().printToString())
    runCatching {
      val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
      File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
      println("saved target/start.png")
    }.onFailure { println("no screenshot here: $it") }
  }
}
