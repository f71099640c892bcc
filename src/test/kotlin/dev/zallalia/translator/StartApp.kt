package dev.zallalia.translator

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.stub.CatalogServer
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app (not matched by Surefire's *Test pattern): `mvn -B test -Dtest=StartApp`.
 * Installs the stand-in catalog's English-German lists, points the app at the catalog server
 * stand-in, launches MainActivity, prints the screen's text tree and, where Robolectric's native
 * graphics run, saves target/start.png; then opens the language manager and prints it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
  @get:Rule val compose = createEmptyComposeRule()

  @Test fun start() {
    val app: TranslatorApplication = ApplicationProvider.getApplicationContext()
    val server = CatalogServer()
    app.settingsManager.updateSettings(app.settingsManager.settings.value.copy(catalogIndexUrl = server.indexUrl))
    installWordLists(app, "en-de", "de-en")
    ActivityScenario.launch(MainActivity::class.java)
    compose.waitForIdle()
    println(compose.onRoot().printToString())
    runCatching {
      val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
      File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
      println("saved target/start.png")
    }.onFailure { println("no screenshot here: $it") }
    compose.onNodeWithText("Languages").performClick()
    compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Spanish").assertExists() }.isSuccess }
    println(compose.onRoot().printToString())
    server.close()
  }
}
