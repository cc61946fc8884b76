package co.evlera.common.analytics.evlera

import java.io.File

/**
 * The file work of the analytics log: one file per batch in a directory, one event a line.
 */
object LogFileUtils {

    /** Creates a new empty file `<prefix><time>` in [directory] (made if missing). */
    fun createFile(directory: String, prefix: String): File {
        val dir = File(directory).apply { mkdirs() }
        var file = File(dir, prefix + System.currentTimeMillis())
        var index = 1
        while (file.exists()) {
            file = File(dir, prefix + System.currentTimeMillis() + "_" + index++)
        }
        file.createNewFile()
        return file
    }

    fun writeText(file: File, text: String) {
        file.appendText(text)
    }

    /** The absolute paths of the files in [directory], oldest first; null when it can't be listed. */
    fun getFilePaths(directory: String): List<String>? =
        File(directory).listFiles()?.filter { it.isFile }?.sortedBy { it.name }?.map { it.absolutePath }

    /** The text of the log file at [path], or null when it is gone. */
    fun cleanLogs(path: String): String? {
        val file = File(path)
        return if (file.isFile) file.readText() else null
    }

    /** Deletes the log files whose lines were sent. */
    fun removeLogs(paths: List<String>) {
        paths.forEach { File(it).delete() }
    }
}
