/*
 * A fan-out logger: init appends VlogLogger instances to a shared list, and each level method
 * calls that same level on every registered logger in registration order.
 */
package com.navercorp.vlogcommon

object VlogLog {
    private val logger = ArrayList<VlogLogger>()

    @JvmStatic
    fun init(logger: VlogLogger, vararg loggers: VlogLogger) {
        this.logger.add(logger)
        if (loggers.isNotEmpty()) {
            this.logger.addAll(loggers)
        }
    }

    fun debug(errorCode: String, message: String) {
        logger.forEach { it.debug(errorCode, message) }
    }

    fun info(errorCode: String, message: String) {
        logger.forEach { it.info(errorCode, message) }
    }

    fun warn(errorCode: String, message: String) {
        logger.forEach { it.warn(errorCode, message) }
    }

    fun error(errorCode: String, message: String, e: Throwable?) {
        logger.forEach { it.error(errorCode, message, e) }
    }

    fun fatal(errorCode: String, message: String) {
        logger.forEach { it.fatal(errorCode, message) }
    }
}
