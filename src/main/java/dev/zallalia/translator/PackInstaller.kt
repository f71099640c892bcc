/*
 * Installs download plans by fetching each task's file into a per-plan staging directory, then
 * handing the staged result to the catalog repository to commit. installPlan claims each install
 * path in a shared ownership map and runs one coroutine per task. A task whose path an earlier
 * plan already holds waits for that plan to finish. install skips tasks the catalog reports as
 * installed; otherwise it calls download and, for zip tasks, extracts the entries chosen by
 * planZipExtraction. Staging files and path claims are released whether the plan succeeds or
 * fails.
 */
package dev.zallalia.translator

import android.util.Log
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.UUID
import java.util.zip.GZIPInputStream
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import uniffi.bindings.planZipExtraction
import uniffi.translator_core.DownloadPlan
import uniffi.translator_core.DownloadTask
import uniffi.translator_core.TaskInstall

class PackInstaller(
    private val filePathManager: FilePathManager,
    private val catalogRepository: CatalogRepository,
) {
    /**
     * Maps an install path to the job of the plan that currently claims it; it is only read and
     * written while holding its own lock.
     */
    private val fileOwners = mutableMapOf<String, CompletableJob>()

    init {
        // Clears staging roots left over from earlier runs; each plan later creates its own random
        // subdirectory under this directory.
        File(filePathManager.baseDir, ".staging").deleteRecursively()
    }

    private suspend fun install(
        task: DownloadTask,
        stagedInstall: StagedInstall,
        onProgress: (Long) -> Unit,
    ) {
        val expectedBytes = task.sizeBytes
        val catalog = catalogRepository.catalog.value
        // A task that is already installed still reports its full expected size, so the caller's
        // progress total includes it.
        if (catalog.handle.downloadTaskInstalled(task)) {
            Log.i("PackInstaller", "Reusing installed ${task.packId}:${task.installPath}")
            onProgress(expectedBytes)
            return
        }
        val targetFile = File(stagedInstall.root, task.installPath)
        val downloadedBytes =
            when (val install = task.install) {
                TaskInstall.Raw ->
                    download(
                        targetFile,
                        task.url,
                        expectedBytes,
                        onProgress,
                        Encoding.IDENTITY,
                    )

                TaskInstall.Gunzip ->
                    download(
                        targetFile,
                        task.url,
                        expectedBytes,
                        onProgress,
                        Encoding.GZIP,
                    )

                is TaskInstall.Zip -> {
                    val downloadedBytes =
                        download(
                            targetFile,
                            task.url,
                            expectedBytes,
                            onProgress,
                            Encoding.IDENTITY,
                        )
                    withContext(Dispatchers.IO) {
                        // Entry names come from the archive's central directory, so the extraction
                        // plan can be computed before any entry is written.
                        val entryNames =
                            ZipFile(targetFile).use { zip ->
                                zip.entries().toList().map { it.name }
                            }
                        val plan = planZipExtraction(install.extractTo, install.marker, entryNames)
                        plan.replacePaths.forEach(stagedInstall.replacedPaths::add)
                        val entriesByName = plan.entries.associateBy { it.entryName }
                        // The archive is then read sequentially; entries missing from the plan are
                        // skipped, and copyTo stops at the end of the current entry.
                        ZipInputStream(targetFile.inputStream().buffered()).use { input ->
                            while (true) {
                                val entry = input.nextEntry ?: break
                                coroutineContext.ensureActive()
                                val plannedEntry = entriesByName[entry.name] ?: continue
                                if (plannedEntry.isDirectory) {
                                    // Directory entries are only recorded in the staged install,
                                    // not created here.
                                    stagedInstall.directories.add(plannedEntry.installPath)
                                } else {
                                    File(stagedInstall.root, plannedEntry.installPath).let { outputFile ->
                                        outputFile.parentFile?.let(::ensureDirectory)
                                        outputFile.outputStream().use { output -> input.copyTo(output, bufferSize = 16 * 1024) }
                                    }
                                    stagedInstall.files.add(plannedEntry.installPath)
                                }
                            }
                        }
                        install.marker?.let(stagedInstall.markers::add)
                    }
                    downloadedBytes
                }
            }
        val install = task.install
        // The downloaded file itself is staged for commit unless it is a zip archive flagged for
        // deletion after extraction.
        if (install !is TaskInstall.Zip || !install.deleteAfterExtract) {
            stagedInstall.files.add(task.installPath)
        }
        // Tops progress up to the expected size: with 1000 expected and 800 reported by download,
        // 200 is passed; if download reported 1200, 0 is passed.
        val remainingBytes = (expectedBytes - downloadedBytes).coerceAtLeast(0)
        onProgress(remainingBytes)
        Log.i("PackInstaller", "Staged ${task.packId}:${task.installPath} from ${task.url}")
    }

    internal suspend fun download(
        targetFile: File,
        url: String,
        expectedBytes: Long,
        onProgress: (Long) -> Unit,
        encoding: Encoding,
    ): Long =
        withContext(Dispatchers.IO) {
            targetFile.parentFile?.let(::ensureDirectory)

            // Data goes to a sibling .tmp file and is renamed into place only after the stream
            // ends, so a failed or cancelled download never leaves a partial target file.
            val tempFile = File(targetFile.parentFile, targetFile.name + ".tmp")
            try {
                val connection = URL(url).openConnection()
                val progress = ProgressReporter(expectedBytes, onProgress)
                // Counting wraps the raw connection stream, below the gzip decoder, so progress
                // counts transferred bytes rather than decompressed ones.
                connection.getInputStream().use { input ->
                    CountingInputStream(input, progressUpdate = progress::advance).let { countedInput ->
                        (if (encoding == Encoding.GZIP) GZIPInputStream(countedInput) else countedInput).use { decodedInput ->
                            tempFile.outputStream().use { output ->
                                val buffer = ByteArray(16 * 1024)
                                while (true) {
                                    // Checking once per buffer lets cancelling the plan stop the
                                    // transfer between reads.
                                    coroutineContext.ensureActive()
                                    val bytesRead = decodedInput.read(buffer)
                                    if (bytesRead == -1) break
                                    output.write(buffer, 0, bytesRead)
                                }
                            }
                        }
                    }
                }
                progress.flush()

                if (!tempFile.renameTo(targetFile)) {
                    throw IOException("Failed to move $tempFile to $targetFile")
                }
                progress.reported
            } finally {
                // After a successful rename the temp file no longer exists, so this only removes
                // leftovers from a failure.
                tempFile.delete()
            }
        }

    suspend fun installPlan(
        plan: DownloadPlan,
        onProgress: (Long) -> Unit,
    ) {
        // This job is completed only in the finally block; it signals other plans waiting on paths
        // this plan claimed.
        val ownerCompletion = Job()
        // Each task maps to the job of a plan that already owns its install path, or null if this plan claims it.
        val owners =
            synchronized(fileOwners) {
                plan.tasks.associateWith { task ->
                    fileOwners[task.installPath].also { previous ->
                        if (previous == null) {
                            fileOwners[task.installPath] = ownerCompletion
                        }
                    }
                }
            }
        // A random UUID gives each plan its own staging root, so concurrent plans don't write into
        // each other's files.
        val stagedInstall =
            StagedInstall(
                File(
                    File(filePathManager.baseDir, ".staging"),
                    UUID.randomUUID().toString(),
                ),
                filePathManager,
            )
        try {
            // coroutineScope waits for every task; if one fails, the others are cancelled, the
            // exception propagates, and commitInstall is skipped.
            coroutineScope {
                owners
                    .map { (task, owner) ->
                        async {
                            // Waiting until the owning plan finishes means install's catalog check
                            // runs after that plan has committed or failed.
                            owner?.join()
                            install(task, stagedInstall, onProgress)
                        }
                    }.awaitAll()
            }
            catalogRepository.commitInstall(stagedInstall)
        } finally {
            synchronized(fileOwners) {
                // Removes only the entries this plan claimed, matched by job identity, and leaves
                // paths owned by other plans in place.
                fileOwners.values.removeAll { it === ownerCompletion }
            }
            // Wakes tasks of other plans that joined this job, even when this plan failed.
            ownerCompletion.complete()
            stagedInstall.root.deleteRecursively()
        }
    }
}
