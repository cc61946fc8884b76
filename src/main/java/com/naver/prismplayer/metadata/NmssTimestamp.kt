/*
 * Reads a JSON payload carried in a private frame into pts and utc pairs for the current, initial
 * and ingest points. The constructor parses all six keys at once, scales pts values down and
 * derives duration, wallclock and server buffer from them. isValid is true only when every key
 * parsed as a non-negative number, and all three derived values fall back to -1 otherwise. The
 * readable description is built lazily and reused by toString, while equality compares only the
 * six stored pts and utc fields.
 */
package com.naver.prismplayer.metadata

import org.json.JSONObject

class NmssTimestamp(bytes: ByteArray) : PrivFrame2(TYPE, bytes) {

  /**
   * Same constant that is handed to the parent constructor.
   */
  override val type: String
    get() = TYPE

  val currentPts: Long
  val currentUtc: Long
  val initialPts: Long
  val initialUtc: Long
  val ingestPts: Long
  val ingestUtc: Long
  val duration: Long
  val wallclock: Long
  val serverBuffer: Long
  val isValid: Boolean

  /**
   * Built on first use and cached; pts labels use the already scaled values and utc values are
   * shown as read.
   */
  val description by lazy {
    "${owner}: \n" +
        "\tpts=${formatTimeLabel(currentPts)}, utc=${formatDateLabel(currentUtc)}\n" +
        "\tinit-pts=${formatTimeLabel(initialPts)}, utc=${formatDateLabel(initialUtc)}\n" +
        "\tingest-pts=${formatTimeLabel(ingestPts)}, utc=${formatDateLabel(ingestUtc)}\n" +
        "\tduration=${formatTimeLabel(duration)}, " +
        "wallclock=${formatTimeLabel(wallclock)}, " +
        "server-buffer=${formatTimeLabel(serverBuffer)}\n"
  }

  init {
    // Values parsed before a failure are kept; the remaining ones stay -1.
    var parsedCurrentPts: Long = -1L
    var parsedCurrentUtc: Long = -1L
    var parsedInitPts: Long = -1L
    var parsedInitUtc: Long = -1L
    var parsedIngestPts: Long = -1L
    var parsedIngestUtc: Long = -1L

    // The try expression supplies isValid: the final check when all six keys read, false on any
    // exception such as malformed JSON or a missing key.
    isValid = try {
      // Kotlin's String(ByteArray) decodes the payload as UTF-8.
      val json = JSONObject(String(bytes))
      // getLong throws on a missing or non-numeric value, which leaves this and every later raw
      // value at -1.
      parsedCurrentPts = json.getLong("current-pts")
      parsedCurrentUtc = json.getLong("current-utc")
      parsedInitPts = json.getLong("initial-pts")
      parsedInitUtc = json.getLong("initial-utc")
      parsedIngestPts = json.getLong("ingest-pts")
      parsedIngestUtc = json.getLong("ingest-utc")

      (parsedCurrentPts >= 0
          && parsedCurrentUtc >= 0
          && parsedInitPts >= 0
          && parsedInitUtc >= 0
          && parsedIngestPts >= 0
          && parsedIngestUtc >= 0)

    } catch (e: Throwable) {
      false
    }

    // Raw pts values are divided by 1,000,000 with integer truncation, e.g. 90,500,000 becomes 90,
    // while utc values are kept as read.
    val norm = 1000L * 1000L
    currentPts = parsedCurrentPts / norm
    currentUtc = parsedCurrentUtc
    initialPts = parsedInitPts / norm
    initialUtc = parsedInitUtc
    ingestPts = parsedIngestPts / norm
    ingestUtc = parsedIngestUtc

    // Uses the scaled pts, e.g. current 120 and initial 90 give a duration of 30.
    duration = if (isValid) {
      currentPts - initialPts
    } else {
      -1L
    }

    wallclock = if (isValid) {
      currentUtc - initialUtc
    } else {
      -1L
    }

    // Ingest minus current pts, so it turns negative when the ingest point is behind the current
    // point.
    serverBuffer = if (isValid) {
      ingestPts - currentPts
    } else {
      -1L
    }
  }

  /**
   * Only the six stored fields are compared; derived values and isValid are left out.
   */
  override fun equals(other: Any?): Boolean {
    return (other is NmssTimestamp
        && currentPts == other.currentPts
        && currentUtc == other.currentUtc
        && initialPts == other.initialPts
        && initialUtc == other.initialUtc
        && ingestPts == other.ingestPts
        && ingestUtc == other.ingestUtc)
  }

  /**
   * Folds all ten properties in turn with the multiplier 31, starting from currentPts.
   */
  override fun hashCode(): Int {
    var result = currentPts.hashCode()
    result = 31 * result + currentUtc.hashCode()
    result = 31 * result + initialPts.hashCode()
    result = 31 * result + initialUtc.hashCode()
    result = 31 * result + ingestPts.hashCode()
    result = 31 * result + ingestUtc.hashCode()
    result = 31 * result + duration.hashCode()
    result = 31 * result + wallclock.hashCode()
    result = 31 * result + serverBuffer.hashCode()
    result = 31 * result + isValid.hashCode()
    return result
  }

  override fun toString(): String {
    return description
  }

  companion object {
    /**
     * Type string identifying these frames in metadata lists.
     */
    const val TYPE: MetaType = "com.navercorp.nmss.timestamp"
  }
}
