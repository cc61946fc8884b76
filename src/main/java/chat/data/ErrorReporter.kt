/*
 * Formats diagnostic text: the current thread's call stack, the top frame of a throwable, and the
 * library and database versions.
 */
package chat.data

import com.naver.chatting.library.support.DBManager

object ErrorReporter {
	/**
	 * Writes a header line, then one "Class.method():line" line per frame of the calling thread
	 * with the package dropped, so com.x.Foo becomes Foo.
	 */
	fun buildStackTrace(ownerClass: String?, errorMessage: String?): String? {
		val s = StringBuilder()
		val elements: Array<StackTraceElement> = Thread.currentThread()
				.stackTrace // Thread 의 StackTrace 를 읽어서, 각 line 별로 해당 class, method 명시
		s.append("Class : $ownerClass  ErrorMessage : $errorMessage\n")
		for (element in elements) {
			val className = element.className.substringAfterLast(".")
			s.append(
					className + "." + element.methodName + "():" + element.lineNumber + "\n")
		}
		return s.toString()
	}

	/**
	 * Uses only the top frame, giving text like "Foo.bar():12 - " followed by the throwable's
	 * toString().
	 */
	fun describeThrowable(e: Throwable): String {
		return e.stackTrace[0].className.substringAfterLast(".") + "." +
				e.stackTrace[0].methodName + "():" + e.stackTrace[0].lineNumber + " - $e"
	}

	/**
	 * 라이브러리와 DB 버전을 가져옴
	 */
	fun versionInfo(): String? {
		val s = """
				scLibrary version : ${PacketBuilder.getLibraryVersion()}
				
				""".trimIndent()
		// Each trimIndent part keeps one trailing newline, so the result is two lines: the library
		// version, then the database version.
		return "" +
				s +
				"""
				scDB version : ${DBManager.databaseVersion}
				
				""".trimIndent()
	}
}
