/*
 * Checks that FileUtils.copyRecursively throws an IOException when the target's parent directory
 * was never created.
 */
package app.device

import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.io.IOException
import java.nio.file.Files

class FileUtilsTest {

    @Test
    fun aCopyThatCannotWriteItsTargetReportsTheFailure() {
        val dir = Files.createTempDirectory("copy").toFile()
        val source = File(dir, "log.txt").apply { writeText("log") }
        val thrown = runCatching { FileUtils.copyRecursively(source, File(dir, "missing/log.txt")) }.exceptionOrNull()
        assertTrue(thrown is IOException)
    }
}
