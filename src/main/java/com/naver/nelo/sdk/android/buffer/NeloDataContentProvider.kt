/*
 * Exposes a local events table and three single-value settings (events cache size, install ID and
 * per-project version) through one ContentProvider authority built from the app's package name.
 * onCreate registers the four paths in uriMatcher and builds the DB helper and cache-size
 * preference. The CRUD methods then dispatch on the match code: SQLite for the events path, and
 * buildCursor or applyValues, which use files or the preference, for the others. Any
 * SQLiteException while opening the writable database clears dbAvailable, after which every
 * operation, including reads of the settings, logs and returns its empty result.
 */
package com.naver.nelo.sdk.android.buffer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.text.TextUtils
import app.crypto.NeloDbHelper
import app.crypto.SecureCipher
import app.logger2.Logger2
import app.prefs.LogsCacheSizePreference
import app.prefs.PreferenceLoader
import app.util.ClipboardHelper
import app.util.LogManager
import com.naver.nelo.sdk.android.AppLogger
import java.util.UUID

class NeloDataContentProvider : ContentProvider() {
    /**
     * -1 is what match returns for unregistered URIs; such codes reach the else branches, so
     * insert ignores them and query builds a cursor with no column name set.
     */
    var uriMatcher = UriMatcher(-1)
    /**
     * Created in onCreate; every database path dereferences it with !!.
     */
    var dbHelper: NeloDbHelper? = null
    lateinit var persistentCacheSize: LogsCacheSizePreference

    /**
     * Only ever set to false, by a SQLiteException from writableDatabase, so the provider stays
     * disabled for the rest of this instance's life.
     */
    var dbAvailable = true

    companion object {
        /**
         * Match codes registered against the four paths in onCreate.
         */
        private const val CODE_EVENTS = 1
        private const val CODE_EVENTS_CACHE_SIZE = 2
        private const val CODE_INSTALL_ID = 3
        private const val CODE_PROJECT_VERSION = 4
    }

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        // super.attachInfo calls onCreate, so the matcher, DB helper and preference are already
        // set when internalInit runs.
        super.attachInfo(context, info)
        AppLogger.internalInit(context!!)
    }

    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        var result = 0
        if (!dbAvailable) {
            Logger2.error(LogManager.logger, "bulkInsert: The current DB is not writable! ")
            return result
        }
        var sqLiteDatabase: SQLiteDatabase? = null

        try {

            try {
                sqLiteDatabase = dbHelper!!.writableDatabase

            } catch (e: SQLiteException) {
                dbAvailable = false
                Logger2.error(LogManager.logger, "db for bulk insert turn not writable", e)
                // Returning here leaves sqLiteDatabase null, so the finally block skips
                // endTransaction.
                return result
            }

            sqLiteDatabase!!.beginTransaction()
            val size = values.size
            // The count is taken before inserting, and insert swallows its own failures, so it
            // reports attempts, not rows stored: for three values where one lacks url it returns 3
            // while two rows are written.
            result = size
            for (i in 0 until size) {
                // insert asks the helper for writableDatabase again; SQLiteOpenHelper returns its
                // cached instance, so each row joins the transaction opened above on this thread.
                insert(uri, values[i])
            }
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "db bulk insert error", e)
        } finally {
            // Commits only if setTransactionSuccessful was reached; an exception before it rolls
            // every row back.
            sqLiteDatabase?.endTransaction()
        }

        return result
    }


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        var result = 0
        if (!dbAvailable) {
            Logger2.error(LogManager.logger, "delete: The current DB is not writable! ")
        } else {
            try {
                val code = uriMatcher.match(uri)
                // Only the events path deletes; the setting paths and unmatched URIs return 0.
                when (code) {
                    CODE_EVENTS -> {
                        try {
                            result = dbHelper!!.writableDatabase.delete(
                                    "events",
                                    selection,
                                    selectionArgs
                            )
                        } catch (e: SQLiteException) {
                            dbAvailable = false
                            Logger2.error(LogManager.logger, "db for delete turn not writable", e)
                        }
                    }
                    else -> {
                    }
                }
            } catch (ex: Exception) {
                Logger2.error(LogManager.logger, "db delete error", ex)
            }
        }


        return result
    }


    fun buildCursor(code: Int, selection: String?): Cursor {
        var columnValue: Any? = null
        var columnName: String? = null
        when (code) {
            CODE_PROJECT_VERSION -> {
                columnName = "project_version"
                // selection carries the project key; its Base64 form names the file, the same name
                // applyValues derives from project_token.
                val f = context?.let {
                    LogManager.getProjectFile(it, SecureCipher.encodeUtf8Base64(selection!!))
                }
                columnValue = SecureCipher.readFileOrDefault(f, "NoSavedVersion")
            }
            CODE_INSTALL_ID -> {
                columnName = "install_id"
                // Kotlin boxes 3 through Integer.valueOf, whose cache returns one shared object,
                // so every call locks the same monitor and two threads in this process cannot both
                // find the file missing and write different IDs.
                synchronized(CODE_INSTALL_ID as Any) {
                    if (LogManager.getInstallIdFile(context!!).exists()) {
                        val savedInstallId =
                                SecureCipher.readFileOrDefault(
                                        context?.let { LogManager.getInstallIdFile(it) },
                                        "-"
                                )
                        columnValue = savedInstallId
                    } else {
                        // AppLogger is enabled only on the branch that creates a new ID, not when
                        // one is read back.
                        AppLogger.enabled = true
                        val generatedId = ClipboardHelper.formatUuid(UUID.randomUUID(), "-")
                        // An empty formatted ID is returned but not saved, so the next query
                        // generates again.
                        if (!TextUtils.isEmpty(generatedId)) {
                            SecureCipher.saveToFile(
                              generatedId,
                              LogManager.getInstallIdFile(context!!)
                            )
                        }
                        columnValue = generatedId
                    }
                }
            }
            CODE_EVENTS_CACHE_SIZE -> {
                columnName = "events_cache_size"
                columnValue = persistentCacheSize.getValue()
            }
            else -> {

            }
        }
        // Every branch yields a one-column, one-row cursor; callers read the single value from its
        // first row.
        val cursor = MatrixCursor(arrayOf(columnName))
        cursor.addRow(arrayOf(columnValue))
        return cursor

    }

    /**
     * Handles inserts to the three setting paths; the events code never reaches here, and
     * unmatched codes do nothing.
     */
    fun applyValues(code: Int, uri: Uri, values: ContentValues) {
        when (code) {
            CODE_EVENTS_CACHE_SIZE -> {
                persistentCacheSize.setValue(values.getAsLong("events_cache_size"))
            }
            CODE_INSTALL_ID -> {
                val savedInstallId = values.getAsString("install_id")
                SecureCipher.saveToFile(savedInstallId, LogManager.getInstallIdFile(context!!))
            }
            CODE_PROJECT_VERSION -> {
                val savedVersion = values.getAsString("project_version")
                val savedProjectKey = values.getAsString("project_token")

                SecureCipher.saveToFile(
                  savedVersion,
                  LogManager.getProjectFile(context!!, SecureCipher.encodeUtf8Base64(savedProjectKey))
                )
            }
        }
    }


    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Stays the input URI on every failure and every setting write; only a stored event gets
        // an id appended.
        var result = uri
        if (!dbAvailable) {
            Logger2.error(LogManager.logger, "insert: The current DB is not writable! ")
        } else if (values == null || values.size() == 0) {
            Logger2.error(LogManager.logger, "insert: ContentValues error!")
        } else {
            try {
                val code = uriMatcher.match(uri)
                when (code) {
                    CODE_EVENTS -> {
                        val sqLiteDatabase: SQLiteDatabase
                        try {
                            sqLiteDatabase = dbHelper!!.writableDatabase
                        } catch (e: SQLiteException) {
                            dbAvailable = false
                            Logger2.error(LogManager.logger, "db for insert turn not writable", e)
                            return result
                        }

                        // All five columns must be present; any extra keys are passed to SQLite as
                        // they are.
                        if (values.containsKey("data") && values.containsKey("upload_mark") &&
                                values.containsKey("created_at") &&
                                values.containsKey("url") &&
                                values.containsKey("log_type")) {
                            // _id is the null-column hack; SQLite returns the new row id, or -1 on
                            // failure, which is appended either way. An events URI with row id 42
                            // comes back ending in events/42.
                            val id = sqLiteDatabase.insert(
                                    "events",
                                    "_id",
                                    values
                            )
                            result = ContentUris.withAppendedId(uri, id)
                        } else {
                            Logger2.error(LogManager.logger, "insert: ContentValues missing necessary key! ")
                        }

                    }
                    else -> {
                        // Settings are written through insert rather than update, since update
                        // only touches the events table.
                        applyValues(code, uri, values)
                    }
                }
            } catch (e: Exception) {
                Logger2.error(LogManager.logger, "db insert error", e)
            }
        }


        return result
    }

    override fun onCreate(): Boolean {

        try {
            context?.apply {
                // Falls back to a fixed test package name when the context cannot supply one, so
                // the four paths are still registered.
                val applicationId: String = try {
                    applicationContext.packageName
                } catch (e: UnsupportedOperationException) {
                    "com.naver.nelo.sdk.android.test"
                }
                (applicationId + ".NeloDataContentProvider").let {
                    uriMatcher.addURI(it, "events", CODE_EVENTS)
                    uriMatcher.addURI(it, "events_cache_size", CODE_EVENTS_CACHE_SIZE)
                    uriMatcher.addURI(it, "project_version", CODE_PROJECT_VERSION)
                    uriMatcher.addURI(it, "install_id", CODE_INSTALL_ID)
                }
                dbHelper = NeloDbHelper(this)
            }
            context?.let {
                // Runs before createPreference below, which reads from PreferenceLoader.
                PreferenceLoader.init(it)
            }

            persistentCacheSize = PreferenceLoader.createPreference("logs_cache_size") as LogsCacheSizePreference
        } catch (e: Exception) {
            Logger2.fatal(LogManager.logger, "NeloDataContentProvider, onCreate error", e)
        }
        // Returns true even after a logged failure, so the provider is still published.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        var result: Cursor? = null
        if (!dbAvailable) {
            Logger2.error(LogManager.logger, "query: The current DB is not available! ")
        } else {

            try {
                val code = uriMatcher.match(uri)
                when (code) {
                    CODE_EVENTS -> {
                        try {
                            // Reads also open the writable database, so a failure here disables
                            // writes as well.
                            result = dbHelper!!.writableDatabase.query(
                                    "events",
                                    projection,
                                    selection,
                                    selectionArgs,
                                    null,
                                    null,
                                    sortOrder
                            )
                        } catch (e: SQLiteException) {
                            dbAvailable = false
                            Logger2.error(LogManager.logger, "db for query turn not writable", e)
                        }
                    }
                    else -> {
                        // Non-event paths ignore projection, selectionArgs and sortOrder; only the
                        // project-version read uses selection.
                        result = buildCursor(code, selection)
                    }
                }
            } catch (ex: Exception) {
                Logger2.error(LogManager.logger, "db query error", ex)
            }
        }



        return result
    }


    /**
     * The URI is never matched: every update targets the events table, whatever path was used.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        var result = 0
        if (!dbAvailable) {
            Logger2.error(LogManager.logger, "update: The current DB is not writable! ")
        } else {
            try {

                val sqLiteDatabase: SQLiteDatabase
                try {
                    sqLiteDatabase = dbHelper!!.writableDatabase
                } catch (e: SQLiteException) {
                    dbAvailable = false
                    Logger2.error(LogManager.logger, "db for update turn not writable", e)
                    return result
                }
                result = sqLiteDatabase.update(
                        "events",
                        values,
                        selection,
                        selectionArgs
                )

            } catch (e: Exception) {
                Logger2.error(LogManager.logger, "db update error", e)
            }
        }

        return result
    }

    override fun getType(uri: Uri): String? {
        // No MIME type is reported for any path.
        return null
    }
}
