/*
 * Repairs the catalog's pack files. It asks the catalog handle for a repair plan and downloads
 * each file one after another in the calling coroutine, sending progress to the repair byte
 * counter. The outcome is stored in the repair state before a success or error event is emitted. A
 * missing catalog is written straight into the repair state under a lock instead of through the
 * update helpers.
 */
package dev.zallalia.translator

import android.util.Log
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.runRepairDownload(service: DownloadService) {
  try {
    val catalog = service.getCatalog()
    if (catalog == null) {
      // The read-copy-write happens under the service lock, so it cannot interleave with other
      // writers that lock the same object.
      synchronized(service) {
        service._repairDownloadState.value =
          service._repairDownloadState.value.copy(
            isRunning = false,
            errorMessage = "Catalog unavailable",
          )
      }
      service._downloadEvents.emit(
        DownloadEvent.DownloadError(
          service.getString(R.string.download_catalog_unavailable),
        ),
      )
      return
    }

    val repairedTasks = catalog.handle.planRepair().tasks
    val success =
      if (repairedTasks.isEmpty()) {
        true
      } else {
        service.updateRepairDownloadState(
          planRepairStateUpdate(repairedTasks.size),
        )
        Log.i(
          "DownloadService",
          "Starting repair download: ${repairedTasks.size} files",
        )
        // Every file is attempted, even after an earlier one failed.
        var allDownloaded = true
        for (task in repairedTasks) {
          // Each file reports its downloaded bytes through the bound incrementRepairDownloadBytes
          // reference.
          if (!service.downloadPackFile(task, service::incrementRepairDownloadBytes)) {
            allDownloaded = false
          }
        }
        allDownloaded
      }
    service.updateRepairDownloadState(
      readyRepairStateUpdate(success),
    )
    if (success) {
      // The reload result is not checked, so the success event fires even if it returns null.
      service.filePathManager.reloadCatalog()
      Log.i("DownloadService", "Repair download complete")
      service._downloadEvents.emit(DownloadEvent.NewSupportAvailable("repair"))
    } else {
      service._downloadEvents.emit(
        DownloadEvent.DownloadError(service.getString(R.string.download_failed_repair)),
      )
    }
  } catch (e: Exception) {
    Log.e("DownloadService", "Repair download failed", e)
    // Exceptions from planning, downloading or reloading all end here with the failure state and
    // the same repair error message.
    service.updateRepairDownloadState(failureRepairStateUpdate(e))
    service._downloadEvents.emit(
      DownloadEvent.DownloadError(service.getString(R.string.download_failed_repair)),
    )
  }
}
