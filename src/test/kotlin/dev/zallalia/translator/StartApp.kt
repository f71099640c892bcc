package dev.zallalia.translator

import android.graphics.Bitmap
import android.graphics.Canvas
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
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app (not matched by Surefire's *Test pattern): `mvn -B test -Dtest=StartApp`.
 * Installs the stand-in catalog's English-German lists, points the app at the catalog server
 * stand-in, launches MainActivity, prints the screen's text tree and saves target/start.png; then
 * opens the language manager, prints it and saves target/languages.png. The pictures are the
 * activity's window drawn with Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
  @get:Rule val compose = createEmptyComposeRule()

  private fun save(scenario: ActivityScenario<MainActivity>, name: String) =
    scenario.onActivity {
      val view = it.window.decorView
      // The bitmap matches the decor view's size. Only NATIVE graphics mode draws real pixels into
      // it.
      val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
      view.draw(Canvas(bitmap))
      // The relative path resolves against the process's working directory.
      File("target/$name").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
      println("saved target/$name")
    }

  @Test fun start() {
    val app: TranslatorApplication = ApplicationProvider.getApplicationContext()
    val server = CatalogServer()
    // The app must point at the stub server before the catalog is reloaded and the activity
    // starts.
    app.settingsManager.updateSettings(app.settingsManager.settings.value.copy(catalogIndexUrl = server.indexUrl))
    installWordLists(app, "en-de", "de-en")
    val scenario = ActivityScenario.launch(MainActivity::class.java)
    // Lets the first composition settle, so the printed tree and picture show the finished screen.
    compose.waitForIdle()
    println(compose.onRoot().printToString())
    save(scenario, "start.png")
    compose.onNodeWithText("Languages").performClick()
    // Spanish has no installed lists, so its card shows the manager has listed the catalog's
    // languages.
    compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Spanish").assertExists() }.isSuccess }
    println(compose.onRoot().printToString())
    save(scenario, "languages.png")
    server.close()
  }
}
