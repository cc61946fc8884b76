/*
 * Creates and migrates the per-user SQLite database that holds chat messages, failed sends,
 * channels, channel users, reactions, category info and user metadata. openInstance in the
 * companion object keeps one helper per database file name. It records the user key in mUserId
 * before construction, because the init block reads it to load that user's preferences. When the
 * database is opened through openWriter, the framework helper runs onCreate for a new file, which
 * builds the latest schema directly, or onUpgrade for an older file, which replays applyUpgrades
 * step by step. Most schema statements sit in their own try blocks, so a failure is logged and
 * later statements still run.
 */
package chat.data

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabase.CursorFactory
import android.database.sqlite.SQLiteOpenHelper
import com.naver.chatting.library.model.UserKey
import chat.PreferenceProvider

/**
 * The constructor is private, so instances come only from openInstance, which sets mUserId first;
 * without that, the init block would read an uninitialized lateinit property and throw.
 */
internal class ChatDatabaseHelper private constructor(
    context: Context,
    name: String?,
    factory: CursorFactory?, version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Shared by onCreate and the version 9 upgrade, and IF NOT EXISTS makes a repeat run a no-op.
     * Each row is keyed by the pair channel_id and message_no.
     */
    private val REACTION_CREATE_TABLE_SQL: String =
        "CREATE TABLE IF NOT EXISTS message_reaction(channel_id TEXT,message_no INTEGER,reaction_update_time INTEGER,reaction_count INTEGER,reaction_type_codes TEXT,user_reaction_type_code INTEGER, PRIMARY KEY (channel_id,message_no))"
    /**
     * Run both by onCreate and by the version 12 upgrade; category_no is the primary key, so each
     * category holds at most one row.
     */
    private val CATEGORY_INFO_CREATE_TABLE_SQL: String? =
        "CREATE TABLE IF NOT EXISTS category_info(category_no TEXT,extra_data TEXT, PRIMARY KEY (category_no))"
    /**
     * Also shared by onCreate and the version 12 upgrade, with at most one value per
     * user_data_key.
     */
    private val USER_META_DATA_CREATE_TABLE_SQL: String? =
        "CREATE TABLE IF NOT EXISTS user_metadata(user_data_key TEXT,user_data_value TEXT, PRIMARY KEY (user_data_key))"
    private val preferences: SharedPreferences?
    private val version: Int

    /**
     * Loads preferences for the user in mUserId; the !! makes construction fail with
     * NullPointerException if the provider returns null.
     */
    init {
        // 현재 사용자의 preferences 를 가져온다
        preferences = PreferenceProvider.getPreferences(context, mUserId)!!
        this.version = version
    }

    /**
     * Indexes chat_message by channel and creation time. Errors are logged and swallowed, so
     * callers cannot tell whether the index exists. onCreate calls it after its other indexes.
     */
    fun createChatMessageIndex(db: SQLiteDatabase) {
        try {
            db.execSQL("CREATE INDEX IF NOT EXISTS index_chat_message_create_ymdt ON chat_message(channel_id,create_ymdt)")
        } catch (e: Exception) {
            log.always("INDEX_CHAT_MESSAGE_CREATE_YMDT create failed", e)
        }
    }

    // oldVersion 이후의 스키마 변경을 버전 순서대로 적용한다
    fun applyUpgrades(db: SQLiteDatabase, oldVersion: Int) {
        // The checks are separate ifs, not else-if, so every step above oldVersion runs in
        // ascending order; for example, oldVersion 12 runs the 13, 14 and 15 steps. This step has
        // no local try, so a failure ends applyUpgrades in onUpgrade's catch and no later step
        // runs.
        if (oldVersion < 2) {
            // 실패 메시지에 현재 사용자 ID 를 기록한다
            db.execSQL("UPDATE fail_message SET user_id = ?", arrayOf<Any>(mUserId.toString()))
        }
        if (oldVersion < 3) {
            try {
                // Existing rows receive the default 0, which SQLite needs in order to add a NOT
                // NULL column.
                db.execSQL("ALTER TABLE chat_channel ADD COLUMN message_sync_no INTEGER NOT NULL DEFAULT 0")
            } catch (t: Exception) {
                log.always("alter table failed, " + t)
            }
        }

        // Like the version 2 and version 5 steps, this update has no local try, and it resets
        // push_message_count on every channel.
        if (oldVersion < 4) {
            db.execSQL("UPDATE chat_channel SET push_message_count = 0")
        }

        if (oldVersion < 5) {
            db.execSQL("UPDATE chat_channel SET message_sync_no = 0 WHERE message_sync_no IS NULL")
        }

        if (oldVersion < 6) {
            try {
                // Both statements share one try, so if adding extra_data fails, the sync_time
                // reset is skipped as well.
                db.execSQL("ALTER TABLE channel_user ADD COLUMN extra_data TEXT")
                db.execSQL("UPDATE chat_channel SET sync_time = 0")
                log.debug("ALTER_CHAT_USER_ADD_EXTRA_DATA success")
            } catch (t: Exception) {
                log.error("ALTER_CHAT_USER_ADD_EXTRA_DATA failed..")
            }
        }

        if (oldVersion < 7) {
            try {
                // Existing rows get 1, and the CHECK limits later values to 0 or 1.
                db.execSQL("ALTER TABLE chat_channel ADD COLUMN unread_count_visible INTEGER NOT NULL CHECK (unread_count_visible IN (0, 1)) DEFAULT 1")
            } catch (t: Exception) {
                log.always("alter table failed, " + t)
            }
        }

        if (oldVersion < 8) {
            try {
                db.execSQL("UPDATE chat_channel SET message_sync_no = 0")
            } catch (t: Exception) {
                log.always("update table failed" + t)
            }
        }

        if (oldVersion < 9) {
            try {
                // A failure in either ALTER skips the reaction table creation that follows in this
                // step.
                db.execSQL("ALTER TABLE chat_channel ADD COLUMN blind_sync_time INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE chat_channel ADD COLUMN reaction_sync_time INTEGER DEFAULT 0")
                db.execSQL(REACTION_CREATE_TABLE_SQL)
                log.debug("version 9 create reaction table success")
            } catch (e: Exception) {
                log.always("version 9 create reaction table failed")
            }
        }

        if (oldVersion < 10) {
            try {
                db.execSQL("ALTER TABLE chat_channel ADD COLUMN last_reaction_type_code INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE chat_channel ADD COLUMN new_reaction_count INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE chat_channel ADD COLUMN last_reaction_read_time INTEGER DEFAULT 0")
                log.debug("version 10 create reaction table success")
            } catch (e: Exception) {
                log.always("version 10 create reaction table failed")
            }
        }

        if (oldVersion < 11) {
            try {
                // Existing channels get pin 0; the CHECK allows only 0 or 1.
                db.execSQL("ALTER TABLE chat_channel ADD COLUMN pin INTEGER NOT NULL CHECK (pin IN (0, 1)) DEFAULT 0")
                log.debug("version 11 alter channel table success")
            } catch (t: Exception) {
                log.always("alter table failed, " + t)
            }
        }

        if (oldVersion < 12) {
            // The two tables get separate try blocks, so a failure to create one does not stop the
            // other.
            try {
                db.execSQL(USER_META_DATA_CREATE_TABLE_SQL)
            } catch (t: Exception) {
                log.always("UserMetaData Table create failed", t)
            }
            try {
                db.execSQL(CATEGORY_INFO_CREATE_TABLE_SQL)
                log.debug("version 12 create categoryInfo table success")
            } catch (t: Exception) {
                log.always("alter table failed, " + t)
            }
        }

        if (oldVersion < 13) {
            try {
                db.execSQL("UPDATE chat_channel SET sync_time = 0")
            } catch (t: Exception) {
                log.always("update table failed" + t)
            }
        }

        if (oldVersion < 14) {
            try {
                // Both statements share one try, so if the chat_message change fails, fail_message
                // is not altered either.
                db.execSQL("ALTER TABLE chat_message ADD COLUMN local_ext_message TEXT")
                db.execSQL("ALTER TABLE fail_message ADD COLUMN local_ext_message TEXT")
            } catch (t: Exception) {
                log.always("update table failed" + t)
            }
        }

        if (oldVersion < 15) {
            try {
                db.execSQL("ALTER TABLE chat_channel ADD COLUMN page_member_id INTEGER DEFAULT 0")
            } catch (t: Exception) {
                log.always("update table failed" + t)
            }
        }
    }

    /**
     * Builds the current schema in one pass, so a new database never goes through applyUpgrades.
     * The tables already carry the columns that the upgrade steps add.
     */
    override fun onCreate(db: SQLiteDatabase) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS chat_message(channel_id TEXT,tid INTEGER,message_no INTEGER,type INTEGER,message TEXT,ext_message TEXT,user_id TEXT,name TEXT,user_profile_url TEXT,read_count INTEGER,member_count INTEGER,create_ymdt INTEGER,update_ymdt INTEGER,status TEXT DEFAULT 'SEND_SUCCESS',local_ext_message TEXT, PRIMARY KEY (channel_id,message_no))")
        } catch (e: Exception) {
            log.always("chatMessage Table create failed", e)
        }
        try {
            // Same columns as chat_message, but status defaults to SEND_FAIL instead of
            // SEND_SUCCESS.
            db.execSQL("CREATE TABLE IF NOT EXISTS fail_message(channel_id TEXT,tid INTEGER,message_no INTEGER,type INTEGER,message TEXT,ext_message TEXT,user_id TEXT,name TEXT,user_profile_url TEXT,read_count INTEGER,member_count INTEGER,create_ymdt INTEGER,update_ymdt INTEGER,status TEXT DEFAULT 'SEND_FAIL',local_ext_message TEXT, PRIMARY KEY (channel_id,message_no))")
        } catch (e: Exception) {
            log.always("chatMessage Fail Table create failed", e)
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS channel_user(channel_id TEXT,user_id TEXT,name TEXT,user_profile_url TEXT,user_status TEXT,create_ymdt INTEGER,update_ymdt INTEGER,memo TEXT,extra_data TEXT, PRIMARY KEY (channel_id,user_id))")
        } catch (e: Exception) {
            log.always("ChannelUser Table create failed", e)
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS chat_channel(channel_id TEXT,channel_name TEXT,user_count INTEGER,status TEXT,type TEXT,user_status TEXT,lastest_message_no INTEGER,create_ymdt INTEGER,update_ymdt INTEGER,extra_data TEXT,cover_image_url TEXT,unread_count INTEGER,last_read_message_no INTEGER DEFAULT 0,category_no INTEGER,latest_writer_name TEXT,latest_message TEXT,latest_message_type_code INTEGER,last_deleted_message_no INTEGER DEFAULT 0,sync_time INTEGER DEFAULT 0,push_message_count INTEGER DEFAULT 0,visible INTEGER NOT NULL CHECK (visible IN (0, 1)) DEFAULT 0,message_sync_no INTEGER NOT NULL DEFAULT 0,unread_count_visible INTEGER NOT NULL CHECK (unread_count_visible IN (0, 1)) DEFAULT 1,blind_sync_time INTEGER DEFAULT 0,reaction_sync_time INTEGER DEFAULT 0,last_reaction_type_code INTEGER DEFAULT 0,new_reaction_count INTEGER DEFAULT 0,last_reaction_read_time INTEGER DEFAULT 0,page_member_id TEXT,pin INTEGER NOT NULL CHECK (pin IN (0, 1)) DEFAULT 0,server_first_message_no INTEGER DEFAULT 0,user_first_message_no INTEGER DEFAULT 0, PRIMARY KEY (channel_id))")
        } catch (e: Exception) {
            log.always("ChatChannel Table create failed", e)
        }
        try {
            db.execSQL(REACTION_CREATE_TABLE_SQL)
        } catch (e: Exception) {
            log.always("ReactionTable Table create failed", e)
        }
        try {
            db.execSQL(USER_META_DATA_CREATE_TABLE_SQL)
        } catch (e: Exception) {
            log.always("UserMetaData Table create failed", e)
        }
        try {
            db.execSQL(CATEGORY_INFO_CREATE_TABLE_SQL)
        } catch (e: Exception) {
            log.always("ReactionTable Table create failed", e)
        }

        try {
            // All three indexes start with channel_id, so queries filtered by channel can use
            // them; each is created on its own.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_fetch_chat_message ON chat_message(channel_id,message_no,type)")
        } catch (e: Exception) {
            log.always("INDEX_FETCH_CHAT_MESSAGE create failed", e)
        }
        try {
            db.execSQL("CREATE INDEX IF NOT EXISTS index_chat_message_status ON chat_message(channel_id,message_no,status)")
        } catch (e: Exception) {
            log.always("INDEX_CHAT_MESSAGE_STATUS create failed", e)
        }
        try {
            db.execSQL("CREATE INDEX IF NOT EXISTS index_chat_message_user_no ON chat_message(channel_id,user_id)")
        } catch (e: Exception) {
            log.always("INDEX_CHAT_MESSAGE_USER_NO create failed", e)
        }

        createChatMessageIndex(db)
        log.info("creating database... ")
    }

    /**
     * Any exception escaping applyUpgrades is logged and swallowed here, so opening the database
     * continues even when a step failed.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        log.info("upgrading database... old version is " + oldVersion + " new version is " + newVersion)

        try {
            applyUpgrades(db, oldVersion)
        } catch (e: Exception) {
            log.always("DB upgrade failed, ", e)
        }
    }

    /**
     * writableDatabase opens the file named at construction and runs onCreate or onUpgrade on the
     * first open; the result is wrapped in SqliteWrapper.
     */
    fun openWriter(dbname: String?): SqliteWrapper {
        val db: SQLiteDatabase
        db = this.writableDatabase
        return SqliteWrapper(db)
    }

    companion object {
        /**
         * The single shared helper, replaced only when openInstance sees a different file name.
         */
        private lateinit var mInstance: ChatDatabaseHelper
        private var currentDbName: String? = null
        /**
         * Assigned by openInstance on every call, even when the helper is reused, and read by the
         * init block and the version 2 upgrade.
         */
        lateinit var mUserId: UserKey
        private val log = ChatLogger.getLogger(ChatDatabaseHelper::class.java)

        // 사용자별 DB 파일이 바뀐 경우에만 기존 인스턴스를 닫고 새로 연다
        fun openInstance(
            context: Context,
            userId: UserKey, factory: CursorFactory?,
            version: Int
        ): ChatDatabaseHelper {
            val dbName = getDbFileName(userId)
            mUserId = userId

            // A new helper is built on the first call or when the user's file name changes, and
            // the previous helper is closed first to release its connection. A call with the same
            // name returns the existing helper and ignores the new context, factory and version.
            if (!::mInstance.isInitialized || dbName != currentDbName) {
                currentDbName = dbName

                if (::mInstance.isInitialized) {
                    mInstance.close()
                }

                mInstance = ChatDatabaseHelper(context, dbName, factory, version)
            }

            return mInstance
        }

        /**
         * Returns core_ followed by the string form of userId and .db; openInstance compares this
         * with currentDbName to decide whether to reopen.
         */
        fun getDbFileName(userId: UserKey): String {
            val dbFileName = java.lang.StringBuilder("core_")
                .append(userId.get() as String).append(".db").toString()
            log.debug("getDBFileName : $dbFileName")
            return "core_" + userId + ".db"
        }
    }
}
