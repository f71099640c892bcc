/*
 * Turns the torch on only when it is requested and the device has a flash unit, otherwise off;
 * does nothing without camera control.
 */
package dev.zallalia.translator.ui.screens

import androidx.camera.core.impl.CameraControlInternal

private suspend fun syncTorch(
  cameraControl: CameraControlInternal?,
  torchOn: androidx.compose.runtime.MutableState<Boolean>,
  hasFlashUnit: androidx.compose.runtime.MutableState<Boolean>,
) {
  cameraControl?.enableTorch(torchOn.value && hasFlashUnit.value)
}
