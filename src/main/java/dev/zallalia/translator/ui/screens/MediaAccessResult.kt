/*
 * Turns the outcome of a storage-access request into a new copy of the settings and hands it to
 * onSettingsChange. The settings-screen branch ignores what the returned ActivityResult holds and
 * asks the system again for the current access state. The callback branch trusts the Boolean it is
 * given and acts only on a grant.
 */
package dev.zallalia.translator.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import dev.zallalia.translator.AppSettings

/**
 * The constructor that is used picks the behaviour. The (context, onSettingsChange, settings) order sets
 * classId 0, for the settings-screen result; the (onSettingsChange, settings, context) order sets classId 1,
 * for the permission-request callback.
 */
class MediaAccessResult : (Any?) -> Unit {
  private var classId: Int
  private lateinit var context: Context
  private lateinit var onSettingsChange: (AppSettings) -> Unit
  private lateinit var settings: AppSettings

  constructor(context: Context, onSettingsChange: (AppSettings) -> Unit, settings: AppSettings) {
    this.classId = 0
    this.context = context
    this.onSettingsChange = onSettingsChange
    this.settings = settings
  }

  constructor(onSettingsChange: (AppSettings) -> Unit, settings: AppSettings, context: Context) {
    this.classId = 1
    this.onSettingsChange = onSettingsChange
    this.settings = settings
    this.context = context
  }

  override fun invoke(arg: Any?): Unit =
    when (classId) {
      0 -> {
        // Only the type is checked here, and the result code and data are never read.
        arg as ActivityResult
        // Re-check storage access after returning from the system permission screen
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          // From API 30 (R) the all-files-access state decides, not the runtime permissions.
          Environment.isExternalStorageManager()
        } else {
          // Below API 30 read permission is needed, and write permission is needed too only below
          // API 29 (Q).
          ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
              ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        }
        onSettingsChange(settings.copy(hasMediaPermissions = granted))
        Unit
      }
    else -> {
        val granted = arg as Boolean
        // A denial makes no call to onSettingsChange, so the settings stay as they were.
        if (granted) {
          onSettingsChange.invoke(settings.copy(requestMediaPermissions = true))
        }
        Unit
      }
    }
}
