/*
 * UCrop.kt: stand-in for the uCrop library's builder (com.yalantis.ucrop.UCrop), written for this
 * project because no registry here serves uCrop. It has only the members the app calls: of,
 * withOptions, getIntent, Options with the four colours, and the result extras. The crop screen it
 * starts is UCropActivity beside it.
 */
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class UCrop private constructor(
  private val source: Uri,
  private val destination: Uri,
) {
  private var options = Options()

  fun withOptions(options: Options): UCrop = apply { this.options = options }

  /** Starts UCropActivity on the source, writing the crop to the destination. */
  fun getIntent(context: Context): Intent =
    Intent(context, UCropActivity::class.java)
      .putExtra(EXTRA_INPUT_URI, source)
      .putExtra(EXTRA_OUTPUT_URI, destination)
      .putExtras(options.bundle)

  /** The crop screen's colours (ARGB). */
  class Options {
    internal val bundle = Bundle()

    fun setToolbarColor(color: Int) = bundle.putInt(EXTRA_TOOLBAR_COLOR, color)

    fun setToolbarWidgetColor(color: Int) = bundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color)

    fun setActiveControlsWidgetColor(color: Int) = bundle.putInt(EXTRA_ACTIVE_WIDGET_COLOR, color)

    fun setRootViewBackgroundColor(color: Int) = bundle.putInt(EXTRA_BACKGROUND_COLOR, color)
  }

  companion object {
    const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
    const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
    const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
    const val RESULT_ERROR = 96
    internal const val EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor"
    internal const val EXTRA_TOOLBAR_WIDGET_COLOR = "com.yalantis.ucrop.UcropToolbarWidgetColor"
    internal const val EXTRA_ACTIVE_WIDGET_COLOR = "com.yalantis.ucrop.UcropColorControlsWidgetActive"
    internal const val EXTRA_BACKGROUND_COLOR = "com.yalantis.ucrop.UcropRootViewBackgroundColor"

    @JvmStatic
    fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)
  }
}
