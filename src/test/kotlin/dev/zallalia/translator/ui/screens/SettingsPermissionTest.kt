/*
 * Calls the settings screen's permission callbacks directly: SettingsFieldUpdate with storage
 * permission answers, and two forms of MediaAccessResult. One form takes an activity result and
 * the other a single granted flag. Each writes through save, which keeps only the last AppSettings
 * so tests can read it back.
 */
package dev.zallalia.translator.ui.screens

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import androidx.activity.result.ActivityResult
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

// Permission results into the settings.
@RunWith(RobolectricTestRunner::class)
class SettingsPermissionTest {
  /**
   * Stays null until a callback saves, which the denial case relies on.
   */
  private var saved: AppSettings? = null
  private val save = { s: AppSettings -> saved = s }

  @Test fun storagePermissionResultsSetHasMediaPermissions() {
    val read = Manifest.permission.READ_EXTERNAL_STORAGE
    val write = Manifest.permission.WRITE_EXTERNAL_STORAGE
    val update = SettingsFieldUpdate(0, AppSettings(), save)
    // Read granted but write denied still saves false: every answer must be granted.
    update(mapOf(read to true, write to false))
    assertEquals(false, saved!!.hasMediaPermissions)
    update(mapOf(read to true, write to true))
    assertEquals(true, saved!!.hasMediaPermissions)
    // No answers at all count as granted.
    SettingsFieldUpdate(0, AppSettings(hasMediaPermissions = false), save)(emptyMap<String, Boolean>())
    assertEquals(true, saved!!.hasMediaPermissions)
  }

  @Test fun allFilesAccessIsReadAgainOnReturn() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    ShadowEnvironment.addExternalDir("sdcard")
    // This form ignores the result it receives and reads the all-files-access app op again. The
    // same ActivityResult therefore gives true or false depending on the mode set just before.
    val returned = MediaAccessResult(app, save, AppSettings())
    val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
    for ((mode, granted) in listOf(AppOpsManager.MODE_ALLOWED to true, AppOpsManager.MODE_IGNORED to false)) {
      appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
      returned(ActivityResult(0, null))
      assertEquals(granted, saved!!.hasMediaPermissions)
    }
  }

  @Test fun aGrantedMediaPermissionIsRecordedAndADenialChangesNothing() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // A denial leaves saved null; a grant saves requestMediaPermissions as true.
    MediaAccessResult(save, AppSettings(), app)(false)
    assertNull(saved)
    MediaAccessResult(save, AppSettings(), app)(true)
    assertEquals(true, saved!!.requestMediaPermissions)
  }
}
