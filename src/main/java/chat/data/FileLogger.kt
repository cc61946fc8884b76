/*
 * Writes formatted log records to a file, keeping only those at or above a configurable minimum
 * level, and only after open has been called.
 */
package chat.data

import com.naver.chatting.library.engine.ChatEngine
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter

class FileLogger(private val logFile: File, private val append: Boolean, private var level: Int) : LogAppender {
	private var opened = false
	private var writer: PrintWriter? = null

	/**
	 * Creates the file if it is missing and closes any earlier writer before opening a new one.
	 * append chooses between continuing the file and truncating it.
	 */
	@Synchronized
	override fun open(serviceId: String, phase: ChatEngine.Phase, neloToken: String, libraryVersion: String) {
		if (!logFile.exists()) {
			logFile.createNewFile()
		}

		writer?.close()
		writer = PrintWriter(FileOutputStream(logFile, append))
		opened = true
	}

	@Synchronized
	override fun write(level: Int, tag: String, message: String) {
		// A record is written only when its level is at least this.level, and each line is flushed
		// at once. Example: with level 3, records of level 3 or higher pass and lower ones are
		// dropped.
		if (opened && writer != null && this.level <= level) {
			writer!!.println(LogRecordCodec.format(level, tag, message))
			writer!!.flush()
		}
	}

	/**
	 * Clears opened, so write does nothing until open runs again.
	 */
	override fun close() {
		if (writer != null) {
			writer!!.close()
		}
		opened = false
	}

	override fun isOpen(): Boolean {
		return opened
	}

	fun setLevel(level: Int) {
		this.level = level
	}
}
