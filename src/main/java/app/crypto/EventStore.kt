/*
 * Stores log events as encrypted rows in a ContentProvider-backed table and serves them back in
 * upload batches, reaching the provider through content URIs built from the app's package name.
 * Inserts first estimate how far the database file plus the new logs would go over a cache size
 * limit, then delete the oldest rows in adaptive batches until that estimate is no longer
 * positive. Each stored data value is the log JSON plus a tab and its String hash, passed through
 * SecureCipher.encrypt. pullEvents reverses this, drops rows whose hash does not match, joins the
 * rest into one JSON array and returns the last included _id, which deleteEventsBeforeId can then
 * use. Each method that queries or changes the events table is @Synchronized on this object, and
 * the methods catch and log exceptions instead of throwing; separate URIs hold the cache size,
 * install id and project version.
 */
package app.crypto

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import app.config.LogConfig
import app.logger2.Logger2
import app.util.AppInfoUtils
import app.util.JsonFormatter
import app.util.LogManager
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.log.Log
import java.io.File
import nelo.core.LogBuilder
import org.json.JSONObject

/**
 * Encrypts events and persists them via a ContentProvider database.
 * Manages upload batching and storage limits.
 */
@SuppressLint("StaticFieldLeak")
object EventStore {
    /**
     * Read when the object is first initialized, so AppLogger.context must already be set before
     * any EventStore member is touched.
     */
    val context: Context = AppLogger.context
    /**
     * Declared var so the resolver used by every query and insert can be replaced.
     */
    var resolver: ContentResolver = context.contentResolver

    // Constants for event management
    const val MAX_BATCH_SCALE = 32
    /**
     * Smallest deletion batch; the cleanup loops halve a batch only while it is above this.
     */
    const val MIN_BATCH_SCALE = 1
    /**
     * A batch doubles when the bytes it freed, multiplied by this factor, are still less than what
     * was needed, that is, when it freed under a twentieth of the shortfall.
     */
    const val LOG_SIZE_ESTIMATE_FACTOR = 20
    /**
     * A batch halves when the bytes it freed, multiplied by this divisor, exceed what was needed,
     * that is, when it freed over a quarter of the shortfall.
     */
    const val SHRINK_RATIO_DIVISOR = 4
    /**
     * Factor used by insertLog to double or halve its batch; insertLogs uses a literal 2 for the
     * same rule.
     */
    const val BATCH_GROWTH_DIVISOR = 2

    // URI references
    val databaseFile: File = context.getDatabasePath("nelologdata")
    /**
     * Events table; inserts write the data, upload_mark, created_at, url and log_type columns, and
     * reads and deletes select rows by _id.
     */
    private val eventsUri: Uri
    private val cacheSizeUri: Uri
    private val installIdUri: Uri
    private val projectVersionUri: Uri
    /**
     * Every URI uses the authority "<package>.NeloDataContentProvider", so a provider must be
     * registered under that authority for any call here to resolve.
     */
    init {
        val packageName: String = context.applicationContext.packageName
        eventsUri = Uri.parse("content://$packageName.NeloDataContentProvider/events")
        cacheSizeUri = Uri.parse("content://$packageName.NeloDataContentProvider/events_cache_size")
        installIdUri = Uri.parse("content://$packageName.NeloDataContentProvider/install_id")
        projectVersionUri = Uri.parse("content://$packageName.NeloDataContentProvider/project_version")
    }

    /**
     * -1 means not resolved yet; only resolveCacheSizeLimit sets it, and only outside the main
     * process after the provider returned a value.
     */
    var cacheSizeLimit: Long = -1L

    /**
     * Makes room, inserts one encrypted row, then returns the number of rows in the whole table,
     * or -2 when cleanup could not delete anything.
     */
    @Synchronized
    fun insertLog(log: Log): Int {
        var result = -1
        val logJson: JSONObject = log.toJsonObject()
        val logUrl: String = log.projectUrl
        var newCursor: Cursor? = null

        try {
            // Ensure we have enough space
            var spaceNeeded = estimateFreeSpaceNeeded(log)
            // The first cleanup pass deletes a single oldest row; later passes resize this from
            // how much the previous pass freed.
            var deletionBatch = 1

            // A positive estimate means the database file plus this log is that many bytes over
            // the limit.
            while (spaceNeeded > 0) {
                Logger2.error(LogManager.logger, "Not enough space will delete some old events to free $spaceNeeded bytes")
                result = deleteEventsByNum(deletionBatch)
                Logger2.info(LogManager.logger, "cleanupEvents result: $result")

                // Continue only if the deletion removed something
                if (result > 0) {
                    // Re-measures after each deletion so that the batch size and the loop's exit
                    // both follow the real file size.
                    val newSpaceNeeded = estimateFreeSpaceNeeded(log)

                    // Adjust deletion batch size based on how effective this deletion was
                    deletionBatch = if (deletionBatch < MAX_BATCH_SCALE && newSpaceNeeded > 0
                        && LOG_SIZE_ESTIMATE_FACTOR * (spaceNeeded - newSpaceNeeded) < spaceNeeded) {
                        // Example: 1000 needed and 980 still needed after the pass means 20 freed;
                        // 20 × 20 = 400 < 1000, so the batch doubles, up to at most 32.
                        deletionBatch * BATCH_GROWTH_DIVISOR
                    } else if (deletionBatch > MIN_BATCH_SCALE && newSpaceNeeded > 0
                        && SHRINK_RATIO_DIVISOR * (spaceNeeded - newSpaceNeeded) > spaceNeeded) {
                        // Example: 1000 needed and 700 still needed means 300 freed; 4 × 300 =
                        // 1200 > 1000, so a batch above 1 is halved.
                        deletionBatch / BATCH_GROWTH_DIVISOR
                    } else {
                        deletionBatch
                    }

                    spaceNeeded = newSpaceNeeded
                } else {
                    Logger2.error(LogManager.logger, "Delete old events failed")
                    // -2 tells the caller that cleanup deleted nothing and the log was not
                    // inserted, which is distinct from the -1 returned on an exception.
                    return -2
                }
            }

            val contentValues = ContentValues()
            val logJsonString: String = logJson.toString()
            Logger2.info(LogManager.logger, "addJSON: Log(projectUrl='${log.projectUrl}', logType=${log.logType}, time=${log.time}, attributes=${JsonFormatter.formatJson(logJsonString)})")

            // Generate checksum for data validation
            val checksumValue: String = logJsonString.hashCode().toString()
            // pullEvents splits on the first tab and compares the part after it with the hashCode
            // of the part before it; JSONObject.toString escapes tab characters, so the JSON
            // itself contains no raw tab.
            val dataWithChecksum: String = logJsonString + "\t" + checksumValue
            contentValues.put("data", SecureCipher.encrypt(dataWithChecksum))
            contentValues.put("upload_mark", 0)
            // created_at is what deleteEventsBeforeTime compares and what getURLs orders by.
            contentValues.put("created_at", log.time)
            contentValues.put("url", logUrl)
            // Stores the numeric code, which is what the Int logType filters elsewhere match
            // against.
            contentValues.put("log_type", log.logType.code)
            resolver.insert(eventsUri, contentValues)

            // Query database for count
            val columnsToFetch = arrayOf("_id")
            // The count covers every row in the table, not just rows for this log's URL.
            newCursor = resolver.query(eventsUri, columnsToFetch, null, null, null)
            if (newCursor != null) {
                result = newCursor.count
            }
        } catch (e: Exception) {
            // After an exception, result keeps its last value: -1, or the deletion count of the
            // latest cleanup pass if one ran.
            Logger2.error(LogManager.logger, "addJSON error", e)
        } finally {
            newCursor?.close()
        }

        return result
    }

    /**
     * Batch form of insertLog: one space estimate for the whole list, the same adaptive cleanup,
     * then a single bulkInsert; returns the total row count, -2 when cleanup fails, or -1 on an
     * exception.
     */
    @Synchronized
    fun insertLogs(logs: List<Log>): Int {
        var returnValue = -1;
        var mCursor: Cursor? = null;
        try {
            //check if we need cleanupEvents...
            var freeSpaceNeeded: Long = estimateFreeSpaceNeededForLogs(logs);
            var step = 1;
            while (freeSpaceNeeded > 0) {
                Logger2.error(LogManager.logger, "Not enough space will delete some old events to free $freeSpaceNeeded bytes");
                returnValue = deleteEventsByNum(step);
                Logger2.info(LogManager.logger, "cleanupEvents result: $returnValue");
                if (returnValue > 0) {
                    //check again
                    val newFreeSpaceNeeded: Long = estimateFreeSpaceNeededForLogs(logs);
                    if (step < MAX_BATCH_SCALE && newFreeSpaceNeeded > 0
                            && LOG_SIZE_ESTIMATE_FACTOR * (freeSpaceNeeded - newFreeSpaceNeeded) < freeSpaceNeeded) {
                        // Same growth rule as insertLog: freeing less than a twentieth of the
                        // shortfall doubles the step, up to MAX_BATCH_SCALE.
                        step *= 2;
                    } else if (step > MIN_BATCH_SCALE && newFreeSpaceNeeded > 0
                            && SHRINK_RATIO_DIVISOR * (freeSpaceNeeded - newFreeSpaceNeeded) > freeSpaceNeeded) {
                        // Same shrink rule: freeing more than a quarter of the shortfall halves
                        // the step while it is above MIN_BATCH_SCALE.
                        step /= 2;
                    }
                    freeSpaceNeeded = newFreeSpaceNeeded;
                } else {
                    Logger2.error(LogManager.logger, "Delete old events failed");
                    return -2;
                }
            }
            val listArraySize: Int = logs.size;
            // Filled in list order, so every slot is non-null by the time bulkInsert receives the
            // array.
            val values: Array<ContentValues?> = arrayOfNulls(listArraySize);
            var index = 0;
            for (log in logs) {
                val logJson: JSONObject = log.toJsonObject();
                val value: ContentValues = ContentValues();
                val json: String = logJson.toString();
                Logger2.info(LogManager.logger, "addJSONList: Log(projectUrl='${log.projectUrl}', logType=" + log.logType + ", time=" + log.time + ", attributes=" + JsonFormatter.formatJson(json) + ")");
                //add checksum
                val checksum: String = json.hashCode().toString();
                // Same data format as insertLog: JSON, then a tab, then the JSON's hashCode, so
                // pullEvents can check rows from both insert paths.
                val dataAndChecksum = "$json\t$checksum";
                value.put("data", SecureCipher.encrypt(dataAndChecksum));
                value.put("upload_mark", 0);
                value.put("created_at", log.time);
                value.put("url", log.projectUrl);
                value.put("log_type", log.logType.code);
                values[index++] = value;
            }
            resolver.bulkInsert(eventsUri, values);
            val projection = arrayOf("_id");
            mCursor = resolver.query(eventsUri, projection, null, null, null);
            if (mCursor != null) {
                // Counts every row in the table after the insert.
                returnValue = mCursor!!.count;
            }
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "addJSONList error", e);
        } finally {
            try {
                if (mCursor != null) {
                    mCursor!!.close();
                }
            } catch (e: Exception) {
                Logger2.error(LogManager.logger, "addJSONList close error", e);
            }
        }
        return returnValue;
    }

    @SuppressLint("UsableSpace")
    fun estimateFreeSpaceNeeded(log: Log = LogBuilder.emptyLog): Long {
        var totalUsed: Long = 0
        var toFree = 0L
        if (databaseFile.exists()) {
            totalUsed += databaseFile.length()
            val logSize = log.contentLength()
            totalUsed += logSize
            val cacheSize = resolveCacheSizeLimit()
            toFree = totalUsed - cacheSize
        }
        return toFree
    }

    @SuppressLint("UsableSpace")
    fun estimateFreeSpaceNeededForLogs(logs: List<Log>): Long {
        var logsBatchSize = 0L
        var toFree = 0L
        if (databaseFile.exists()) {
            for (log in logs) {
                logsBatchSize += log.contentLength()
            }
            val fileSize = databaseFile.length()
            val cacheSize = resolveCacheSizeLimit()
            toFree = logsBatchSize + fileSize - cacheSize
        }
        return toFree
    }

    @Synchronized
    fun deleteEventsBeforeId(id: String?, url: String? = null, logType: Int? = null): Int {
        var c: Cursor? = null
        var result = -1
        try {
            val projection = arrayOf("_id")
            if (url == null) {
                resolver.delete(eventsUri, "_id <= ?", arrayOf(id))
                c = resolver.query(eventsUri, projection, null, null, null)
            } else {
                var selection = "url = ?"
                var selectionArgs = arrayOf(url)
                var selection2 = "_id <= ? and url = ?"
                var selectionArgs2: Array<String?> = arrayOf(id, url)
                if (logType != null) {
                    selection = "url = ? and log_type = ?"
                    selectionArgs = arrayOf(url, logType.toString())
                    selection2 = "_id <= ? and url = ? and log_type = ?"
                    selectionArgs2 = arrayOf(id, url, logType.toString())
                }
                resolver.delete(eventsUri, selection2, selectionArgs2)
                c = resolver.query(eventsUri, projection, selection, selectionArgs, null)
            }
            // -1 when the provider returned no cursor.
            result = if (c != null) c.getCount() else -1
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "cleanupEventsBeforeId error", e)
        } finally {
            if (c != null) {
                try {
                    c.close()
                } catch (e: Exception) {
                    Logger2.error(LogManager.logger, "cleanupEventsBeforeId close error", e)
                }
            }
        }
        return result
    }

    @Synchronized
    fun deleteEventsBeforeTime(logType: Int, createTime: Long) {
        try {
            resolver.delete(
                eventsUri,
                "log_type = ? and created_at <= ?",
                arrayOf(logType.toString(), createTime.toString())
            )
        } catch (e: Exception) {
            Logger2.error(
                LogManager.logger,
                "cleanupEventsBeforeTime error, logType = $logType, createTime = $createTime",
                e
            )
        }
    }

    @Synchronized
    fun deleteEventsByNum(num: Int): Int {
        var result = -1
        var c: Cursor? = null
        try {
            val projection = arrayOf("_id")
            // LIMIT travels inside the sortOrder argument, so it takes effect only if the provider
            // places that string after ORDER BY in its SQL.
            c = resolver.query(eventsUri, projection, null, null, "_id ASC LIMIT $num")
            if (c == null) {
                Logger2.error(LogManager.logger, "No event to release")
                result = 0
            } else {
                val selectionArgs = ArrayList<String?>(num)
                val selection = StringBuilder(num * 2)
                // Builds one placeholder per id: three rows give "?,?,?" with their three ids as
                // arguments, and no comma is added after the cursor's last row.
                while (c.moveToNext()) {
                    val itemIndex = c.getColumnIndexOrThrow("_id")
                    val itemId = c.getInt(itemIndex)
                    selectionArgs.add(itemId.toString())
                    selection.append("?")
                    if (!c.isLast) {
                        selection.append(",")
                    }
                }
                result = resolver.delete(
                    eventsUri, "_id IN ($selection)",
                    selectionArgs.toTypedArray<String?>()
                )
            }
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "cleanupEventsByNum error", e)
        } finally {
            c?.close()
        }
        return result
    }

    /**
     * Commit cache size value to the event database.
     *
     * @param cacheSize cache value.
     */
    fun commitCacheSize(cacheSize: Long) {
        try {
            val value = ContentValues()
            value.put("events_cache_size", cacheSize)
            // Stored so that non-main processes can read it back through queryCacheSize when they
            // resolve the limit.
            resolver.insert(cacheSizeUri, value)
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "commitCacheSize error", e)
        }
    }

    /**
     * Commit install id to the event database.
     *
     * @param installId install id value.
     */
    fun commitInstallId(installId: String) {
        try {
            val value = ContentValues()
            value.put("install_id", installId)
            // Read back by getInstallId, which returns the first column of the last row the
            // provider returns.
            resolver.insert(installIdUri, value)
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "commitInstallId error", e)
        }
    }

    /**
     * Commit project version to the event database.
     *
     * @param version project version value
     * @param project project token value
     */
    fun commitProjectVersion(version: String, project: String) {
        try {
            val value = ContentValues()
            value.put("project_version", version)
            value.put("project_token", project)
            // getProjectVersion later queries this URI with the project token passed as the
            // selection string.
            resolver.insert(projectVersionUri, value)
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "commitProjectVersion error", e)
        }
    }

    @Synchronized
    fun deleteAllEvents() {
        try {
            // A null selection matches every row in the events table.
            resolver.delete(eventsUri, null, null)
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "deleteAllEvents error", e)
        }
    }

    @Synchronized
    fun pullEvents(
        limit: Int, filterUrl: String? = null, logType: Int? = null,
        maxSize: Long = 524288L
    ): Array<String?>? {
        var finished = false
        var c: Cursor? = null
        var lastEventId: String? = null
        var result: String? = null

        try {
            try {
                if (filterUrl != null) {
                    var selection = "url=?"
                    var selectionArgs = arrayOf(filterUrl)
                    if (logType != null) {
                        selection = "url=? and log_type=?"
                        selectionArgs = arrayOf(filterUrl, logType.toString())
                    }
                    c = resolver.query(
                        eventsUri, null, selection, selectionArgs,
                        "_id ASC LIMIT $limit"
                    )
                } else {
                    c = resolver.query(eventsUri, null, null, null, "_id ASC LIMIT $limit")
                }
                if (c != null) {
                    val cur = c
                    val buf = StringBuilder()

                    // The separator stays a comma until the cursor's last row or until the size
                    // cutoff sets it to "]".
                    var bracketClose = ","
                    buf.append("[") //begin json array

                    while (cur.moveToNext() && !finished) {
                        // The id is taken before the row is validated, so a last row that is later
                        // skipped still advances lastEventId, and a delete by that id removes it
                        // along with the rest.
                        if (cur.isLast) {
                            bracketClose = "]"
                            lastEventId = cur.getString(cur.getColumnIndexOrThrow("_id"))
                        }

                        try {
                            val idx = cur.getColumnIndexOrThrow("data")
                            val eventData = cur.getString(idx)
                            // A row that decrypts to empty text is skipped without being added.
                            var json = SecureCipher.decrypt(eventData)

                            // Skip empty events
                            if (TextUtils.isEmpty(json)) {
                                continue
                            }

                            // Verify data integrity with checksum
                            val checksumIndex = json.indexOf("\t")
                            // Rows with no tab skip the hash check and are used as they are.
                            if (checksumIndex > -1) {
                                // Example: "{...}\t12345" splits into "{...}" and "12345"; the row
                                // is kept only if "12345" equals that JSON's hashCode as a string.
                                val jsonData = json
                                    .substring(0, checksumIndex)
                                val checksumStr = json
                                    .substring(checksumIndex).replace("\t".toRegex(), "")

                                // Skip invalid data
                                if (TextUtils.isEmpty(jsonData) || TextUtils.isEmpty(checksumStr)
                                    || checksumStr != jsonData.hashCode().toString()
                                ) {
                                    continue
                                }
                                json = jsonData
                            }

                            // Enforce size limit
                            if (buf.length + json.length > maxSize) {
                                bracketClose = "]"
                                lastEventId =
                                    cur.getString(cur.getColumnIndexOrThrow("_id"))
                                // The row that crosses maxSize is still appended below and then
                                // ends the loop, so the result can exceed maxSize by one event.
                                // The append drops the JSON's last character, adds "sendTime" set
                                // to the current millisecond time, and closes it, so {"a":1}
                                // becomes {"a":1,"sendTime":<now>} followed by "," or "]".
                                finished = true
                            }

                            // Append JSON data with send time
                            buf.append(json, 0, json.length - 1) // Remove closing brace
                                .append(",\"sendTime\":")
                                .append(System.currentTimeMillis()) // Use current time
                                .append("}")
                                .append(bracketClose)
                        } catch (e: Exception) {
                            // A row that fails here is logged and left out; the loop carries on to
                            // the next row.
                            Logger2.error(LogManager.logger, "generateDataString error", e)
                        }
                    }
                    // Closes the array when the final rows were skipped: a trailing comma becomes
                    // "]", and a lone "[" with no rows becomes "[]".
                    if (buf.endsWith(",")) {
                        buf.setCharAt(buf.length - 1, ']')
                    } else if (!buf.endsWith("]")) {
                        buf.append("]")
                    }
                    result = buf.toString()
                }
            } catch (e: Exception) {
                Logger2.info(LogManager.logger, "Could not pull records for Nelo Data out of database. Waiting to send.", e )
                // Query or cursor failures return null, which is the same result as having no
                // rows.
                return null
            }
            return if (lastEventId != null) {
                arrayOf<String?>(lastEventId, result)
            } else {
                null
            }
        } finally {
            if (c != null) {
                c.close()
            }
        }
    }

    /**
     * Get count of all saved logs or of logs filtered by url and log type.
     *
     * @param filterUrl project url.
     * @param logType log type.
     * @return the amount of logs.
     */
    @Synchronized
    fun getEventCount(filterUrl: String? = null, logType: Int? = null): Int {
        // logType takes effect only together with filterUrl.
        var c: Cursor? = null
        try {
            val projection = arrayOf("_id")

            if (filterUrl == null) {
                c = resolver.query(eventsUri, projection, null, null, null)
            } else {
                var selection = "url=?"
                var selectionArgs = arrayOf(filterUrl)
                if (logType != null) {
                    selection = "url=? and log_type=?"
                    selectionArgs = arrayOf(filterUrl, logType.toString())
                }
                c = resolver.query(eventsUri, projection, selection, selectionArgs, null)
            }

            val countLogs: Int = c!!.getCount()
            return countLogs
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "getCount error", e)
            // -1 signals that the count could not be read.
            return  -1
        } finally {
            if (c != null) {
                c.close()
            }
        }
    }

    /**
     * Resolves the storage limit: the remembered value, the configured size in the main
     * process, otherwise the value stored in the provider.
     * @return cache's limit size.
     */
    fun resolveCacheSizeLimit(): Long {
        // A value remembered from an earlier provider query is returned before any other source is
        // checked.
        if (cacheSizeLimit != -1L) {
            return cacheSizeLimit
        }
        val memoryCacheSize: Long
        if (AppInfoUtils.isMainProcess(context)) {
            // The main process reads LogConfig.cacheSize on each call and never stores it in
            // cacheSizeLimit.
            return LogConfig.cacheSize
        } else {
            // Only a successful provider read is remembered; a -1 result is queried again on the
            // next call.
            memoryCacheSize = queryCacheSize()
            if (memoryCacheSize != -1L) {
                cacheSizeLimit = memoryCacheSize
            }
        }
        // Falls back to 16777216 when the provider holds no value.
        return if (memoryCacheSize != -1L) memoryCacheSize else 16777216L
    }

    /**
     * Get cacheValue from Provider.
     * @return cache value.
     */
    fun queryCacheSize(): Long {
        // Reads the first column of the last row returned; the result is -1 when there are no rows
        // or the query fails.
        var c: Cursor? = null
        var memoryCacheSizeLimit = -1L
        return try {
            c = resolver.query(cacheSizeUri, null, null, null, null)
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    memoryCacheSizeLimit = c.getLong(0)
                }
            }
            memoryCacheSizeLimit
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "getCacheSize error", e)
            memoryCacheSizeLimit
        } finally {
            if (c != null) {
                c.close()
            }
        }
    }

    /**
     * Get projectVersion from Provider.
     * @param project project token.
     * @return projectVersion value.
     */
    fun getProjectVersion(project: String): String {
        var c: Cursor? = null
        // Returned unchanged when no row exists or the query throws.
        var version = "NoSavedVersion"
        return try {
            // The project token is passed as the selection string; how it is applied is left to
            // the provider.
            c = resolver.query(projectVersionUri, null, project, null, null)
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    version = c.getString(0)
                }
            }
            version
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "getProjectVersion error", e)
            version
        } finally {
            if (c != null) {
                c.close()
            }
        }
    }

    /**
     * Returns a list of {@link String} containing all the URLs for which at least one saved log
     * exists.
     *
     * @return a List of {@link String} containing all the URLs for which at least one saved log
     * exists.
     */
    @Synchronized fun getURLs(logType: Int? = null): List<String> {
        // Each distinct non-null URL, optionally for one log type, is returned once, ordered so
        // that the URL with the oldest created_at comes first.
        var c: Cursor? = null
        val urlList: MutableList<String> = ArrayList()
        try {
            val projection = arrayOf("distinct url")
            var selection: String
            var selectionArgs: Array<String?>? = null
            if (logType != null) {
                selectionArgs = arrayOf(logType.toString())
                selection = "log_type = ? and url IS NOT NULL GROUP BY url"
            } else {
                selection = "url IS NOT NULL GROUP BY url"
            }
            c = resolver.query(eventsUri, projection, selection, selectionArgs, "MIN(created_at) ASC")
            if (c != null) {
                while (c.moveToNext()) {
                    try {
                        val idx: Int = c.getColumnIndexOrThrow("url")
                        val url: String? = c.getString(idx)
                        // A row that fails to read is logged and skipped, so the list may be
                        // shorter than the number of URLs.
                        urlList.add(url!!)
                    } catch (e: Exception) {
                        Logger2.error(LogManager.logger, "generateDataString error", e)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "getURLs error", e)
        } finally {
            if (c != null) {
                c.close()
            }
        }
        return urlList
    }

    /**
     * Get install_id from Provider.
     * @return install_id value.
     */
    fun getInstallId(): String {
        var c: Cursor? = null
        // An empty string is returned when the provider has no row or the query fails.
        var installId = ""
        return try {
            c = resolver.query(installIdUri, null, null, null, null)
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    installId = c.getString(0)
                }
            }
            installId
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "getInstallId error", e)
            installId
        } finally {
            if (c != null) {
                c.close()
            }
        }
    }

    fun prepare() {
    }
}
