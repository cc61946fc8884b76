/*
 * Builds and checks the SQLite schema behind the app's Room database: eighteen entity tables plus
 * Room's own bookkeeping table, with a lazily created DAO object for each accessor. Room drives
 * the lifecycle through the RoomOpenHelper built in createOpenHelper. Its delegate creates tables
 * on a new file, drops them for a destructive reset, and validates every table on open after the
 * Migration objects from getAutoMigrations have run. The table list appears in five places that
 * must change together: the CREATE and DROP statements, the validation blocks, the invalidation
 * tracker and clearAllTables. DAO getters use the database instance as their shared lock and hand
 * out one DAO per database object.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.BillingDao;
import app.database.dao.BillingDaoImpl;
import app.database.dao.BirthdayArtistHistoryDao;
import app.database.dao.BirthdayArtistHistoryDaoImpl;
import app.database.dao.BlockUserDao;
import app.database.dao.BlockUserDaoImpl;
import app.database.dao.CommunityNoticeVisitHistoryDao;
import app.database.dao.CommunityNoticeVisitHistoryDaoImpl;
import app.database.dao.CommunityVisitHistoryDao;
import app.database.dao.CommunityVisitHistoryDaoImpl;
import app.database.dao.FanLetterDDayMetaDao;
import app.database.dao.FanLetterDDayMetaDaoImpl;
import app.database.dao.FanLetterHomeVisitHistoryDao;
import app.database.dao.FanLetterHomeVisitHistoryDaoImpl;
import app.database.dao.FanLetterStickerVisitHistoryDao;
import app.database.dao.FanLetterStickerVisitHistoryDaoImpl;
import app.database.dao.LiveNoticeDao;
import app.database.dao.LiveNoticeDaoImpl;
import app.database.dao.MomentViewDao;
import app.database.dao.MomentViewDaoImpl;
import app.database.dao.PostingVideoDao;
import app.database.dao.PostingVideoDaoImpl;
import app.database.dao.RecentSearchesDao;
import app.database.dao.RecentSearchesDaoImpl;
import app.database.dao.ReportChatDao;
import app.database.dao.ReportChatDaoImpl;
import app.database.dao.ReportCommentDao;
import app.database.dao.ReportCommentDaoImpl;
import app.database.dao.ReportPostDao;
import app.database.dao.ReportPostDaoImpl;
import app.database.dao.ReportProfileDao;
import app.database.dao.ReportProfileDaoImpl;
import app.database.dao.UserKeyValueDao;
import app.database.dao.UserKeyValueDaoImpl;
import app.database.dao.WatchedVideoDao;
import app.database.dao.WatchedVideoDaoImpl;

/**
 * Suppresses unchecked and deprecation warnings for the whole class, so warnings caused by new
 * edits anywhere in it will be hidden as well.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WRoomDatabase_Impl extends WRoomDatabase {
  // Cached DAO, null until its getter first runs. Every DAO field is volatile, so a thread that
  // reads it without taking the lock still sees a fully constructed object once another thread has
  // assigned it.
  public volatile BirthdayArtistHistoryDao _birthdayArtistHistoryDao;

  public volatile BillingDao _billingDao;

  public volatile BlockUserDao _blockUserDao;

  public volatile CommunityNoticeVisitHistoryDao _communityNoticeVisitHistoryDao;

  public volatile CommunityVisitHistoryDao _communityVisitHistoryDao;

  public volatile FanLetterDDayMetaDao _fanLetterDDayMetaDao;

  public volatile FanLetterHomeVisitHistoryDao _fanLetterHomeVisitHistoryDao;

  public volatile FanLetterStickerVisitHistoryDao _fanLetterStickerVisitHistoryDao;

  public volatile LiveNoticeDao _liveNoticeDao;

  public volatile MomentViewDao _momentViewDao;

  public volatile PostingVideoDao _postingVideoDao;

  public volatile RecentSearchesDao _recentSearchesDao;

  public volatile ReportChatDao _reportChatDao;

  public volatile ReportCommentDao _reportCommentDao;

  public volatile ReportPostDao _reportPostDao;

  public volatile ReportProfileDao _reportProfileDao;

  public volatile UserKeyValueDao _userKeyValueDao;

  public volatile WatchedVideoDao _watchedVideoDao;

  // Called by Room to produce the low-level open helper. Nothing in the delegate below runs until
  // the database is first opened; at that point SQLite's create, upgrade and open events reach the
  // delegate methods through the RoomOpenHelper.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Delegate version 21 is the schema version this code writes and validates. The two strings
    // passed after the delegate are the expected identity hash and a legacy hash that is also
    // accepted for an existing file. The first must equal the value that createAllTables stores in
    // room_master_table; editing one copy without the other makes the stored-hash check on open
    // fail.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      // Runs on a brand-new file, and after dropAllTables during a destructive migration, to lay
      // down every table. IF NOT EXISTS leaves an existing table as it is instead of raising an
      // error. Each column list here must stay identical to the TableInfo expectations in
      // onValidateSchema.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Fourteen columns with the integer id as the only key. The text columns without NOT NULL
        // (userId, token, sessionKey, server and the three file paths) may hold null, while
        // videoId text is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PostingVideo` (`id` INTEGER NOT NULL, `userId` TEXT, `communityId` INTEGER NOT NULL, `token` TEXT, `serviceId` INTEGER NOT NULL, `videoId` TEXT NOT NULL, `expireTime` INTEGER NOT NULL, `chunkIndex` INTEGER NOT NULL, `sessionKey` TEXT, `server` TEXT, `percent` INTEGER NOT NULL, `currentFilePath` TEXT, `completeFilePath1` TEXT, `completeFilePath2` TEXT, PRIMARY KEY(`id`))");
        // Every non-key column carries a DEFAULT, so an INSERT that names only videoId still
        // yields a complete row. The same default text is repeated as the expected default in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchedVideoV2` (`videoId` INTEGER NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `ended` INTEGER NOT NULL DEFAULT true, `communityId` INTEGER NOT NULL DEFAULT 0, `position` INTEGER NOT NULL DEFAULT 0, `updateAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`videoId`))");
        // Composite primary key in the order communityId, text, type. The same search text saved
        // under two type values, or in two communities, forms separate rows; saving the same
        // triple again collides on the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearches` (`communityId` INTEGER NOT NULL, `type` TEXT NOT NULL, `text` TEXT NOT NULL, `profileImageUrl` TEXT, `profileName` TEXT, `postCount` INTEGER, `commentCount` INTEGER, `date` INTEGER NOT NULL, PRIMARY KEY(`communityId`, `text`, `type`))");
        // One row per community, keyed by communityId. The same two-column shape is repeated in
        // CommunityNoticeVisitHistory, FanLetterHomeVisitHistory and FanLetterStickerVisitHistory,
        // each as its own table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CommunityVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))");
        // Keyed by commentId alone, so a comment id can appear only once whatever its
        // parentCommentId or postId, and both of those may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportComment` (`commentId` TEXT NOT NULL, `parentCommentId` TEXT, `postId` TEXT, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`commentId`))");
        // Single-key table with one row per postId; ReportProfile and BlockUser below follow the
        // same pattern with memberId as the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportPost` (`postId` TEXT NOT NULL, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`postId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportProfile` (`memberId` TEXT NOT NULL, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`memberId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BlockUser` (`memberId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`memberId`))");
        // Keyed by the pair communityId and memberId, so one member can hold one row in each
        // community.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MomentView` (`communityId` INTEGER NOT NULL, `memberId` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`, `memberId`))");
        // Keyed by memberId only, with communityId as an ordinary column, so a member can have
        // just one row here even across communities.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BirthdayArtistHistory` (`memberId` TEXT NOT NULL, `officialName` TEXT NOT NULL, `communityId` INTEGER NOT NULL, `popupOpenedAt` INTEGER NOT NULL, PRIMARY KEY(`memberId`))");
        // Three-part text key of productType, itemId and productId. priceAmountMicros,
        // priceCurrencyCode and retryAttempts have DEFAULT clauses; purchaseOriginalJson and
        // pointId are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Billing` (`productType` TEXT NOT NULL, `itemId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchaseOriginalJson` TEXT, `priceAmountMicros` INTEGER NOT NULL DEFAULT 0, `priceCurrencyCode` TEXT NOT NULL DEFAULT '', `pointId` INTEGER, `retryAttempts` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`productType`, `itemId`, `productId`))");
        // The key includes updatedAt, so one videoId and locale pair can hold several rows that
        // differ only in updatedAt. locale and updatedAt carry DEFAULT clauses even though they
        // are key columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LiveNotice` (`videoId` INTEGER NOT NULL, `locale` TEXT NOT NULL DEFAULT '', `updatedAt` INTEGER NOT NULL DEFAULT 0, `label` TEXT NOT NULL, PRIMARY KEY(`videoId`, `locale`, `updatedAt`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CommunityNoticeVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))");
        // Keyed by chatId together with createdGmt, so one chat id can appear once for each
        // distinct createdGmt value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportChat` (`chatId` TEXT NOT NULL, `createdGmt` INTEGER NOT NULL, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`chatId`, `createdGmt`))");
        // Key and value store with both columns required; a second row for an existing userKey
        // violates the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserKeyValue` (`userKey` TEXT NOT NULL, `userValue` TEXT NOT NULL, PRIMARY KEY(`userKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FanLetterHomeVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))");
        // One row per community, holding a required timestamp and title.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FanLetterDDayMeta` (`communityId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`communityId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FanLetterStickerVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))");
        // Room's bookkeeping table, created alongside the entity tables. It is not listed in
        // dropAllTables or clearAllTables, so it survives both.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in the fixed row id 42. INSERT OR REPLACE means that
        // running createAllTables again overwrites that single row instead of adding a second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9a540abf52f7dff71ac16a4e686b96c2')");
      }

      // Used for a destructive migration: deletes every entity table, then notifies the callbacks.
      // The drop order has no effect because no table declares a foreign key.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `PostingVideo`");
        db.execSQL("DROP TABLE IF EXISTS `WatchedVideoV2`");
        db.execSQL("DROP TABLE IF EXISTS `RecentSearches`");
        db.execSQL("DROP TABLE IF EXISTS `CommunityVisitHistory`");
        db.execSQL("DROP TABLE IF EXISTS `ReportComment`");
        db.execSQL("DROP TABLE IF EXISTS `ReportPost`");
        db.execSQL("DROP TABLE IF EXISTS `ReportProfile`");
        db.execSQL("DROP TABLE IF EXISTS `BlockUser`");
        db.execSQL("DROP TABLE IF EXISTS `MomentView`");
        db.execSQL("DROP TABLE IF EXISTS `BirthdayArtistHistory`");
        db.execSQL("DROP TABLE IF EXISTS `Billing`");
        db.execSQL("DROP TABLE IF EXISTS `LiveNotice`");
        db.execSQL("DROP TABLE IF EXISTS `CommunityNoticeVisitHistory`");
        db.execSQL("DROP TABLE IF EXISTS `ReportChat`");
        db.execSQL("DROP TABLE IF EXISTS `UserKeyValue`");
        db.execSQL("DROP TABLE IF EXISTS `FanLetterHomeVisitHistory`");
        db.execSQL("DROP TABLE IF EXISTS `FanLetterDDayMeta`");
        db.execSQL("DROP TABLE IF EXISTS `FanLetterStickerVisitHistory`");
        // mCallbacks is checked for null before the loop, and callbacks receive the database only
        // after all entity tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Only notifies the registered callbacks that a new database file was set up; table creation
      // itself happens in createAllTables.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Same null guard as in dropAllTables; callbacks are called in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Records the open database in the base class first, so it counts as open before change
        // tracking is set up and the callbacks run.
        mDatabase = db;
        // Sets up table-change tracking on this connection before any callback receives the
        // database.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migrations and removes Room's FTS content-sync triggers from the file, so
      // migration statements run without them in place.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after migrations; structural checking happens separately in onValidateSchema.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Compares each table's live structure with what the entities expect, in the same order as
      // the CREATE statements. The first mismatch returns a failed result whose message names the
      // table, its entity class, and the expected and found TableInfo; later tables are not
      // checked. Room treats a failed result as a broken migration and does not open the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        // Capacity 14 equals the column count. The Column arguments are the name, the type,
        // whether the column is NOT NULL, its position in the primary key counting from 1 (0 means
        // it is not in the key), and the expected default. id is the only key column, so it alone
        // has position 1.
        final HashMap<String, TableInfo.Column> _columnsPostingVideo = new HashMap<String, TableInfo.Column>(14);
        _columnsPostingVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("chunkIndex", new TableInfo.Column("chunkIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("sessionKey", new TableInfo.Column("sessionKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("server", new TableInfo.Column("server", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("currentFilePath", new TableInfo.Column("currentFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("completeFilePath1", new TableInfo.Column("completeFilePath1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostingVideo.put("completeFilePath2", new TableInfo.Column("completeFilePath2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so both expected sets are empty and the live
        // table must have none for equals to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostingVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostingVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostingVideo = new TableInfo("PostingVideo", _columnsPostingVideo, _foreignKeysPostingVideo, _indicesPostingVideo);
        // TableInfo.read describes the table as it currently exists in the file. A difference in
        // any column's nullability, type, key position or default makes the two descriptions
        // unequal.
        final TableInfo _existingPostingVideo = TableInfo.read(db, "PostingVideo");
        if (!_infoPostingVideo.equals(_existingPostingVideo)) {
          // The message text, including the entity class name, serves only diagnostics and does
          // not affect the check.
          return new RoomOpenHelper.ValidationResult(false, "PostingVideo(co.valmetro.evlera.data.database.model.PostingVideoModel).\n"
                  + " Expected:\n" + _infoPostingVideo + "\n"
                  + " Found:\n" + _existingPostingVideo);
        }
        // Six columns. Each non-key column lists its expected default as a string, matching the
        // DEFAULT clauses in the WatchedVideoV2 CREATE statement; changing one side alone fails
        // validation.
        final HashMap<String, TableInfo.Column> _columnsWatchedVideoV2 = new HashMap<String, TableInfo.Column>(6);
        _columnsWatchedVideoV2.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the SQL text "0", not as a number, because it is compared with
        // the default text read back from the table.
        _columnsWatchedVideoV2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchedVideoV2.put("ended", new TableInfo.Column("ended", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchedVideoV2.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchedVideoV2.put("position", new TableInfo.Column("position", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchedVideoV2.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchedVideoV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchedVideoV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchedVideoV2 = new TableInfo("WatchedVideoV2", _columnsWatchedVideoV2, _foreignKeysWatchedVideoV2, _indicesWatchedVideoV2);
        final TableInfo _existingWatchedVideoV2 = TableInfo.read(db, "WatchedVideoV2");
        if (!_infoWatchedVideoV2.equals(_existingWatchedVideoV2)) {
          return new RoomOpenHelper.ValidationResult(false, "WatchedVideoV2(co.valmetro.evlera.data.database.model.WatchedVideo).\n"
                  + " Expected:\n" + _infoWatchedVideoV2 + "\n"
                  + " Found:\n" + _existingWatchedVideoV2);
        }
        // Key positions follow the PRIMARY KEY clause, not the column order: communityId is 1,
        // text is 2 and type is 3, although type is put in the map before text. Swapping these
        // numbers would make a correctly created table fail validation.
        final HashMap<String, TableInfo.Column> _columnsRecentSearches = new HashMap<String, TableInfo.Column>(8);
        _columnsRecentSearches.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("type", new TableInfo.Column("type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("text", new TableInfo.Column("text", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("profileImageUrl", new TableInfo.Column("profileImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("profileName", new TableInfo.Column("profileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("postCount", new TableInfo.Column("postCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearches = new TableInfo("RecentSearches", _columnsRecentSearches, _foreignKeysRecentSearches, _indicesRecentSearches);
        final TableInfo _existingRecentSearches = TableInfo.read(db, "RecentSearches");
        if (!_infoRecentSearches.equals(_existingRecentSearches)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentSearches(co.valmetro.evlera.data.database.model.RecentSearchesModel).\n"
                  + " Expected:\n" + _infoRecentSearches + "\n"
                  + " Found:\n" + _existingRecentSearches);
        }
        // Two columns, with communityId at key position 1; the three other visit-history tables
        // checked below repeat this exact shape under their own names.
        final HashMap<String, TableInfo.Column> _columnsCommunityVisitHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsCommunityVisitHistory.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityVisitHistory.put("lastVisitedAt", new TableInfo.Column("lastVisitedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityVisitHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunityVisitHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunityVisitHistory = new TableInfo("CommunityVisitHistory", _columnsCommunityVisitHistory, _foreignKeysCommunityVisitHistory, _indicesCommunityVisitHistory);
        final TableInfo _existingCommunityVisitHistory = TableInfo.read(db, "CommunityVisitHistory");
        if (!_infoCommunityVisitHistory.equals(_existingCommunityVisitHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "CommunityVisitHistory(co.valmetro.evlera.data.database.model.CommunityVisitHistory).\n"
                  + " Expected:\n" + _infoCommunityVisitHistory + "\n"
                  + " Found:\n" + _existingCommunityVisitHistory);
        }
        // commentId is the key and reportedAt the other required column; parentCommentId and
        // postId are expected with notNull false to match their nullable DDL.
        final HashMap<String, TableInfo.Column> _columnsReportComment = new HashMap<String, TableInfo.Column>(4);
        _columnsReportComment.put("commentId", new TableInfo.Column("commentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportComment.put("parentCommentId", new TableInfo.Column("parentCommentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportComment.put("postId", new TableInfo.Column("postId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportComment.put("reportedAt", new TableInfo.Column("reportedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportComment = new TableInfo("ReportComment", _columnsReportComment, _foreignKeysReportComment, _indicesReportComment);
        final TableInfo _existingReportComment = TableInfo.read(db, "ReportComment");
        if (!_infoReportComment.equals(_existingReportComment)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportComment(co.valmetro.evlera.data.database.model.ReportComment).\n"
                  + " Expected:\n" + _infoReportComment + "\n"
                  + " Found:\n" + _existingReportComment);
        }
        // postId is the text key at position 1, and reportedAt is required.
        final HashMap<String, TableInfo.Column> _columnsReportPost = new HashMap<String, TableInfo.Column>(2);
        _columnsReportPost.put("postId", new TableInfo.Column("postId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportPost.put("reportedAt", new TableInfo.Column("reportedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportPost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportPost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportPost = new TableInfo("ReportPost", _columnsReportPost, _foreignKeysReportPost, _indicesReportPost);
        final TableInfo _existingReportPost = TableInfo.read(db, "ReportPost");
        if (!_infoReportPost.equals(_existingReportPost)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportPost(co.valmetro.evlera.data.database.model.ReportPost).\n"
                  + " Expected:\n" + _infoReportPost + "\n"
                  + " Found:\n" + _existingReportPost);
        }
        // Same shape as ReportPost, with memberId as the key.
        final HashMap<String, TableInfo.Column> _columnsReportProfile = new HashMap<String, TableInfo.Column>(2);
        _columnsReportProfile.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportProfile.put("reportedAt", new TableInfo.Column("reportedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportProfile = new TableInfo("ReportProfile", _columnsReportProfile, _foreignKeysReportProfile, _indicesReportProfile);
        final TableInfo _existingReportProfile = TableInfo.read(db, "ReportProfile");
        if (!_infoReportProfile.equals(_existingReportProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportProfile(co.valmetro.evlera.data.database.model.ReportProfile).\n"
                  + " Expected:\n" + _infoReportProfile + "\n"
                  + " Found:\n" + _existingReportProfile);
        }
        // memberId key plus a required createdAt.
        final HashMap<String, TableInfo.Column> _columnsBlockUser = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockUser.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockUser.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockUser = new TableInfo("BlockUser", _columnsBlockUser, _foreignKeysBlockUser, _indicesBlockUser);
        final TableInfo _existingBlockUser = TableInfo.read(db, "BlockUser");
        if (!_infoBlockUser.equals(_existingBlockUser)) {
          return new RoomOpenHelper.ValidationResult(false, "BlockUser(co.valmetro.evlera.data.database.model.BlockUser).\n"
                  + " Expected:\n" + _infoBlockUser + "\n"
                  + " Found:\n" + _existingBlockUser);
        }
        // Two-part key: communityId at position 1 and memberId at position 2, matching PRIMARY
        // KEY(communityId, memberId).
        final HashMap<String, TableInfo.Column> _columnsMomentView = new HashMap<String, TableInfo.Column>(3);
        _columnsMomentView.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMomentView.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMomentView.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMomentView = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMomentView = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMomentView = new TableInfo("MomentView", _columnsMomentView, _foreignKeysMomentView, _indicesMomentView);
        final TableInfo _existingMomentView = TableInfo.read(db, "MomentView");
        if (!_infoMomentView.equals(_existingMomentView)) {
          return new RoomOpenHelper.ValidationResult(false, "MomentView(co.valmetro.evlera.data.database.model.MomentViewModel).\n"
                  + " Expected:\n" + _infoMomentView + "\n"
                  + " Found:\n" + _existingMomentView);
        }
        // Four required columns with only memberId in the key; communityId has position 0,
        // consistent with the single-column key in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsBirthdayArtistHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsBirthdayArtistHistory.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthdayArtistHistory.put("officialName", new TableInfo.Column("officialName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthdayArtistHistory.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthdayArtistHistory.put("popupOpenedAt", new TableInfo.Column("popupOpenedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBirthdayArtistHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBirthdayArtistHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBirthdayArtistHistory = new TableInfo("BirthdayArtistHistory", _columnsBirthdayArtistHistory, _foreignKeysBirthdayArtistHistory, _indicesBirthdayArtistHistory);
        final TableInfo _existingBirthdayArtistHistory = TableInfo.read(db, "BirthdayArtistHistory");
        if (!_infoBirthdayArtistHistory.equals(_existingBirthdayArtistHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "BirthdayArtistHistory(co.valmetro.evlera.data.database.model.BirthdayArtistHistory).\n"
                  + " Expected:\n" + _infoBirthdayArtistHistory + "\n"
                  + " Found:\n" + _existingBirthdayArtistHistory);
        }
        // Eight columns, with key positions 1 to 3 assigned to productType, itemId and productId.
        // The expected defaults are "0" for the two integer counters and the quoted literal from
        // the DDL for priceCurrencyCode.
        final HashMap<String, TableInfo.Column> _columnsBilling = new HashMap<String, TableInfo.Column>(8);
        _columnsBilling.put("productType", new TableInfo.Column("productType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilling.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilling.put("productId", new TableInfo.Column("productId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilling.put("purchaseOriginalJson", new TableInfo.Column("purchaseOriginalJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilling.put("priceAmountMicros", new TableInfo.Column("priceAmountMicros", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsBilling.put("priceCurrencyCode", new TableInfo.Column("priceCurrencyCode", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsBilling.put("pointId", new TableInfo.Column("pointId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilling.put("retryAttempts", new TableInfo.Column("retryAttempts", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBilling = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBilling = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBilling = new TableInfo("Billing", _columnsBilling, _foreignKeysBilling, _indicesBilling);
        final TableInfo _existingBilling = TableInfo.read(db, "Billing");
        if (!_infoBilling.equals(_existingBilling)) {
          return new RoomOpenHelper.ValidationResult(false, "Billing(co.valmetro.evlera.data.database.model.BillingModel).\n"
                  + " Expected:\n" + _infoBilling + "\n"
                  + " Found:\n" + _existingBilling);
        }
        // videoId, locale and updatedAt take key positions 1 to 3 in that order, and the last two
        // also carry expected defaults; label is the only non-key column.
        final HashMap<String, TableInfo.Column> _columnsLiveNotice = new HashMap<String, TableInfo.Column>(4);
        _columnsLiveNotice.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // A key column with a default: both the key position 2 and the quoted default must match
        // the live table.
        _columnsLiveNotice.put("locale", new TableInfo.Column("locale", "TEXT", true, 2, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveNotice.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 3, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveNotice.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveNotice = new TableInfo("LiveNotice", _columnsLiveNotice, _foreignKeysLiveNotice, _indicesLiveNotice);
        final TableInfo _existingLiveNotice = TableInfo.read(db, "LiveNotice");
        if (!_infoLiveNotice.equals(_existingLiveNotice)) {
          return new RoomOpenHelper.ValidationResult(false, "LiveNotice(co.valmetro.evlera.data.database.model.LiveNoticeModel).\n"
                  + " Expected:\n" + _infoLiveNotice + "\n"
                  + " Found:\n" + _existingLiveNotice);
        }
        // Same two-column visit-history shape as CommunityVisitHistory, checked under its own
        // table name.
        final HashMap<String, TableInfo.Column> _columnsCommunityNoticeVisitHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsCommunityNoticeVisitHistory.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityNoticeVisitHistory.put("lastVisitedAt", new TableInfo.Column("lastVisitedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityNoticeVisitHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunityNoticeVisitHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunityNoticeVisitHistory = new TableInfo("CommunityNoticeVisitHistory", _columnsCommunityNoticeVisitHistory, _foreignKeysCommunityNoticeVisitHistory, _indicesCommunityNoticeVisitHistory);
        final TableInfo _existingCommunityNoticeVisitHistory = TableInfo.read(db, "CommunityNoticeVisitHistory");
        if (!_infoCommunityNoticeVisitHistory.equals(_existingCommunityNoticeVisitHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "CommunityNoticeVisitHistory(co.valmetro.evlera.data.database.model.CommunityNoticeVisitHistory).\n"
                  + " Expected:\n" + _infoCommunityNoticeVisitHistory + "\n"
                  + " Found:\n" + _existingCommunityNoticeVisitHistory);
        }
        // chatId is at key position 1 and createdGmt at 2; reportedAt is a plain required column.
        final HashMap<String, TableInfo.Column> _columnsReportChat = new HashMap<String, TableInfo.Column>(3);
        _columnsReportChat.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportChat.put("createdGmt", new TableInfo.Column("createdGmt", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportChat.put("reportedAt", new TableInfo.Column("reportedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportChat = new TableInfo("ReportChat", _columnsReportChat, _foreignKeysReportChat, _indicesReportChat);
        final TableInfo _existingReportChat = TableInfo.read(db, "ReportChat");
        if (!_infoReportChat.equals(_existingReportChat)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportChat(co.valmetro.evlera.data.database.model.ReportChat).\n"
                  + " Expected:\n" + _infoReportChat + "\n"
                  + " Found:\n" + _existingReportChat);
        }
        // Both columns are required, and userKey is the sole key column.
        final HashMap<String, TableInfo.Column> _columnsUserKeyValue = new HashMap<String, TableInfo.Column>(2);
        _columnsUserKeyValue.put("userKey", new TableInfo.Column("userKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserKeyValue.put("userValue", new TableInfo.Column("userValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserKeyValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserKeyValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserKeyValue = new TableInfo("UserKeyValue", _columnsUserKeyValue, _foreignKeysUserKeyValue, _indicesUserKeyValue);
        final TableInfo _existingUserKeyValue = TableInfo.read(db, "UserKeyValue");
        if (!_infoUserKeyValue.equals(_existingUserKeyValue)) {
          return new RoomOpenHelper.ValidationResult(false, "UserKeyValue(co.valmetro.evlera.data.database.model.UserKeyValueModel).\n"
                  + " Expected:\n" + _infoUserKeyValue + "\n"
                  + " Found:\n" + _existingUserKeyValue);
        }
        // Again the communityId plus lastVisitedAt shape, checked for the fan-letter home table.
        final HashMap<String, TableInfo.Column> _columnsFanLetterHomeVisitHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsFanLetterHomeVisitHistory.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanLetterHomeVisitHistory.put("lastVisitedAt", new TableInfo.Column("lastVisitedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFanLetterHomeVisitHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFanLetterHomeVisitHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFanLetterHomeVisitHistory = new TableInfo("FanLetterHomeVisitHistory", _columnsFanLetterHomeVisitHistory, _foreignKeysFanLetterHomeVisitHistory, _indicesFanLetterHomeVisitHistory);
        final TableInfo _existingFanLetterHomeVisitHistory = TableInfo.read(db, "FanLetterHomeVisitHistory");
        if (!_infoFanLetterHomeVisitHistory.equals(_existingFanLetterHomeVisitHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "FanLetterHomeVisitHistory(co.valmetro.evlera.data.database.model.FanLetterHomeVisitHistory).\n"
                  + " Expected:\n" + _infoFanLetterHomeVisitHistory + "\n"
                  + " Found:\n" + _existingFanLetterHomeVisitHistory);
        }
        // Three required columns, keyed by communityId.
        final HashMap<String, TableInfo.Column> _columnsFanLetterDDayMeta = new HashMap<String, TableInfo.Column>(3);
        _columnsFanLetterDDayMeta.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanLetterDDayMeta.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanLetterDDayMeta.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFanLetterDDayMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFanLetterDDayMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFanLetterDDayMeta = new TableInfo("FanLetterDDayMeta", _columnsFanLetterDDayMeta, _foreignKeysFanLetterDDayMeta, _indicesFanLetterDDayMeta);
        final TableInfo _existingFanLetterDDayMeta = TableInfo.read(db, "FanLetterDDayMeta");
        if (!_infoFanLetterDDayMeta.equals(_existingFanLetterDDayMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "FanLetterDDayMeta(co.valmetro.evlera.data.database.model.FanLetterDDayMeta).\n"
                  + " Expected:\n" + _infoFanLetterDDayMeta + "\n"
                  + " Found:\n" + _existingFanLetterDDayMeta);
        }
        // Last table checked; getting past it means all eighteen tables matched.
        final HashMap<String, TableInfo.Column> _columnsFanLetterStickerVisitHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsFanLetterStickerVisitHistory.put("communityId", new TableInfo.Column("communityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanLetterStickerVisitHistory.put("lastVisitedAt", new TableInfo.Column("lastVisitedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFanLetterStickerVisitHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFanLetterStickerVisitHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFanLetterStickerVisitHistory = new TableInfo("FanLetterStickerVisitHistory", _columnsFanLetterStickerVisitHistory, _foreignKeysFanLetterStickerVisitHistory, _indicesFanLetterStickerVisitHistory);
        final TableInfo _existingFanLetterStickerVisitHistory = TableInfo.read(db, "FanLetterStickerVisitHistory");
        if (!_infoFanLetterStickerVisitHistory.equals(_existingFanLetterStickerVisitHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "FanLetterStickerVisitHistory(co.valmetro.evlera.data.database.model.FanLetterStickerVisitHistory).\n"
                  + " Expected:\n" + _infoFanLetterStickerVisitHistory + "\n"
                  + " Found:\n" + _existingFanLetterStickerVisitHistory);
        }
        // Every table matched, so the open proceeds; the message is read only on failure, which is
        // why it is null here.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9a540abf52f7dff71ac16a4e686b96c2", "f779a6ad3b67ac986d20825840e7ac4d");
    // Registers the RoomOpenHelper as the SQLite callback and takes the file name from the
    // configuration, so SQLite create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The helper comes from the factory on the configuration, so the SQLite implementation is
    // chosen by the database builder rather than here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Names every entity table the tracker watches for changes; the tracker knows only these names,
  // so a new table must be added here too. The two empty maps mean there are no FTS shadow tables
  // and no views to map onto base tables.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PostingVideo","WatchedVideoV2","RecentSearches","CommunityVisitHistory","ReportComment","ReportPost","ReportProfile","BlockUser","MomentView","BirthdayArtistHistory","Billing","LiveNotice","CommunityNoticeVisitHistory","ReportChat","UserKeyValue","FanLetterHomeVisitHistory","FanLetterDDayMeta","FanLetterStickerVisitHistory");
  }

  // Empties every entity table while keeping the schema itself and room_master_table.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was configured to allow
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction in finally rolls every table back, so the tables are never left
      // partly cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PostingVideo`");
      _db.execSQL("DELETE FROM `WatchedVideoV2`");
      _db.execSQL("DELETE FROM `RecentSearches`");
      _db.execSQL("DELETE FROM `CommunityVisitHistory`");
      _db.execSQL("DELETE FROM `ReportComment`");
      _db.execSQL("DELETE FROM `ReportPost`");
      _db.execSQL("DELETE FROM `ReportProfile`");
      _db.execSQL("DELETE FROM `BlockUser`");
      _db.execSQL("DELETE FROM `MomentView`");
      _db.execSQL("DELETE FROM `BirthdayArtistHistory`");
      _db.execSQL("DELETE FROM `Billing`");
      _db.execSQL("DELETE FROM `LiveNotice`");
      _db.execSQL("DELETE FROM `CommunityNoticeVisitHistory`");
      _db.execSQL("DELETE FROM `ReportChat`");
      _db.execSQL("DELETE FROM `UserKeyValue`");
      _db.execSQL("DELETE FROM `FanLetterHomeVisitHistory`");
      _db.execSQL("DELETE FROM `FanLetterDDayMeta`");
      _db.execSQL("DELETE FROM `FanLetterStickerVisitHistory`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, and closes the transaction before the
      // checkpoint and VACUUM; SQLite refuses VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped when write-ahead logging is on, or while an outer transaction is still
      // open; with write-ahead logging the FULL checkpoint above is the only step that moves the
      // freed pages out of the log.
      if (!_db.isWriteAheadLoggingEnabled() && !_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, with one entry for
  // each of the 18 DAO getters. Room checks the converters given to the builder against these
  // lists when the database is set up.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PostingVideoDao.class, PostingVideoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WatchedVideoDao.class, WatchedVideoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecentSearchesDao.class, RecentSearchesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CommunityVisitHistoryDao.class, CommunityVisitHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FanLetterHomeVisitHistoryDao.class, FanLetterHomeVisitHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FanLetterDDayMetaDao.class, FanLetterDDayMetaDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FanLetterStickerVisitHistoryDao.class, FanLetterStickerVisitHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReportCommentDao.class, ReportCommentDaoImpl.emptyClassList());
    _typeConvertersMap.put(ReportPostDao.class, ReportPostDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReportProfileDao.class, ReportProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MomentViewDao.class, MomentViewDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BirthdayArtistHistoryDao.class, BirthdayArtistHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BillingDao.class, BillingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LiveNoticeDao.class, LiveNoticeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CommunityNoticeVisitHistoryDao.class, CommunityNoticeVisitHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReportChatDao.class, ReportChatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BlockUserDao.class, BlockUserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserKeyValueDao.class, UserKeyValueDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so Room is asked to supply no AutoMigrationSpec instances for this
  // database.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Supplies eleven Migration objects that Room adds to its upgrade path. Each object carries its
  // own start and end versions, and Room picks the chain leading from the file's stored version up
  // to 21.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList returns a fixed-size list backed by the array, so callers can read or replace
    // entries but cannot add or remove them; new migrations go into this array.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{
        new WatchedVideoColumnsMigration(),
        new LiveNoticeRebuildMigration(),
        new ReportChatTableMigration(),
        new BlockUserTableMigration(),
        new WatchedVideoV2Migration(),
        new BillingRebuildMigration(),
        new Migration16To17(),
        new Migration17To18(),
        new Migration18To19(),
        new Migration19To20(),
        new Migration20To21()});
    return _autoMigrations;
  }

  // Lazily builds the DAO with double-checked locking. Once the DAO exists, the unlocked read at
  // the top returns it without taking any lock.
  @Override
  public BirthdayArtistHistoryDao birthdayArtistHistoryDao() {
    if (_birthdayArtistHistoryDao != null) {
      return _birthdayArtistHistoryDao;
    } else {
      // Locks on the database object itself, which every DAO getter here shares, so threads
      // creating different DAOs at the same time still take turns.
      synchronized(this) {
        // Checked again inside the lock, because another thread may have created the DAO between
        // the first check and acquiring the lock; without this, a second instance could overwrite
        // the first.
        if(_birthdayArtistHistoryDao == null) {
          // The new DAO is given this database object, and it is assigned to the volatile field
          // before the lock is released.
          _birthdayArtistHistoryDao = new BirthdayArtistHistoryDaoImpl(this);
        }
        return _birthdayArtistHistoryDao;
      }
    }
  }

  // Returns the single BillingDaoImpl for this database, created on first call under the shared
  // lock in the same way as birthdayArtistHistoryDao.
  @Override
  public BillingDao billingDao() {
    if (_billingDao != null) {
      return _billingDao;
    } else {
      synchronized(this) {
        if(_billingDao == null) {
          _billingDao = new BillingDaoImpl(this);
        }
        return _billingDao;
      }
    }
  }

  // Same lazy, once-per-database creation, here for BlockUserDaoImpl.
  @Override
  public BlockUserDao blockUserDao() {
    if (_blockUserDao != null) {
      return _blockUserDao;
    } else {
      synchronized(this) {
        if(_blockUserDao == null) {
          _blockUserDao = new BlockUserDaoImpl(this);
        }
        return _blockUserDao;
      }
    }
  }

  // Lazily creates and caches the CommunityNoticeVisitHistoryDaoImpl; every later call returns
  // that same instance.
  @Override
  public CommunityNoticeVisitHistoryDao communityNoticeVisitHistoryDao() {
    if (_communityNoticeVisitHistoryDao != null) {
      return _communityNoticeVisitHistoryDao;
    } else {
      synchronized(this) {
        if(_communityNoticeVisitHistoryDao == null) {
          _communityNoticeVisitHistoryDao = new CommunityNoticeVisitHistoryDaoImpl(this);
        }
        return _communityNoticeVisitHistoryDao;
      }
    }
  }

  // Lazily creates and caches the CommunityVisitHistoryDaoImpl under the database lock; the first
  // caller builds it and all others reuse it.
  @Override
  public CommunityVisitHistoryDao communityVisitHistoryDao() {
    if (_communityVisitHistoryDao != null) {
      return _communityVisitHistoryDao;
    } else {
      synchronized(this) {
        if(_communityVisitHistoryDao == null) {
          _communityVisitHistoryDao = new CommunityVisitHistoryDaoImpl(this);
        }
        return _communityVisitHistoryDao;
      }
    }
  }

  // Lazily creates and caches the FanLetterDDayMetaDaoImpl, re-checking the field inside the lock.
  @Override
  public FanLetterDDayMetaDao fanLetterDDayMetaDao() {
    if (_fanLetterDDayMetaDao != null) {
      return _fanLetterDDayMetaDao;
    } else {
      synchronized(this) {
        if(_fanLetterDDayMetaDao == null) {
          _fanLetterDDayMetaDao = new FanLetterDDayMetaDaoImpl(this);
        }
        return _fanLetterDDayMetaDao;
      }
    }
  }

  // Lazily creates and caches the FanLetterHomeVisitHistoryDaoImpl following the same
  // double-checked pattern.
  @Override
  public FanLetterHomeVisitHistoryDao fanLetterHomeVisitHistoryDao() {
    if (_fanLetterHomeVisitHistoryDao != null) {
      return _fanLetterHomeVisitHistoryDao;
    } else {
      synchronized(this) {
        if(_fanLetterHomeVisitHistoryDao == null) {
          _fanLetterHomeVisitHistoryDao = new FanLetterHomeVisitHistoryDaoImpl(this);
        }
        return _fanLetterHomeVisitHistoryDao;
      }
    }
  }

  // Lazily creates and caches the FanLetterStickerVisitHistoryDaoImpl; concurrent first calls
  // still produce only one instance.
  @Override
  public FanLetterStickerVisitHistoryDao fanLetterStickerVisitHistoryDao() {
    if (_fanLetterStickerVisitHistoryDao != null) {
      return _fanLetterStickerVisitHistoryDao;
    } else {
      synchronized(this) {
        if(_fanLetterStickerVisitHistoryDao == null) {
          _fanLetterStickerVisitHistoryDao = new FanLetterStickerVisitHistoryDaoImpl(this);
        }
        return _fanLetterStickerVisitHistoryDao;
      }
    }
  }

  // Lazily creates and caches the LiveNoticeDaoImpl under the lock shared by all DAO getters.
  @Override
  public LiveNoticeDao liveNoticeDao() {
    if (_liveNoticeDao != null) {
      return _liveNoticeDao;
    } else {
      synchronized(this) {
        if(_liveNoticeDao == null) {
          _liveNoticeDao = new LiveNoticeDaoImpl(this);
        }
        return _liveNoticeDao;
      }
    }
  }

  // Lazily creates and caches the MomentViewDaoImpl; once created, the fast path returns it
  // without locking.
  @Override
  public MomentViewDao momentViewDao() {
    if (_momentViewDao != null) {
      return _momentViewDao;
    } else {
      synchronized(this) {
        if(_momentViewDao == null) {
          _momentViewDao = new MomentViewDaoImpl(this);
        }
        return _momentViewDao;
      }
    }
  }

  // Lazily creates and caches the PostingVideoDaoImpl for this database object.
  @Override
  public PostingVideoDao postingVideoDao() {
    if (_postingVideoDao != null) {
      return _postingVideoDao;
    } else {
      synchronized(this) {
        if(_postingVideoDao == null) {
          _postingVideoDao = new PostingVideoDaoImpl(this);
        }
        return _postingVideoDao;
      }
    }
  }

  // Lazily creates and caches the RecentSearchesDaoImpl, following the same first-call creation
  // under the database lock.
  @Override
  public RecentSearchesDao recentSearchesDao() {
    if (_recentSearchesDao != null) {
      return _recentSearchesDao;
    } else {
      synchronized(this) {
        if(_recentSearchesDao == null) {
          _recentSearchesDao = new RecentSearchesDaoImpl(this);
        }
        return _recentSearchesDao;
      }
    }
  }

  // Lazily creates and caches the ReportChatDaoImpl; the volatile field makes the finished object
  // visible to readers that skip the lock.
  @Override
  public ReportChatDao reportChatDao() {
    if (_reportChatDao != null) {
      return _reportChatDao;
    } else {
      synchronized(this) {
        if(_reportChatDao == null) {
          _reportChatDao = new ReportChatDaoImpl(this);
        }
        return _reportChatDao;
      }
    }
  }

  // Lazily creates and caches the ReportCommentDaoImpl, built at most once per database object.
  @Override
  public ReportCommentDao reportCommentDao() {
    if (_reportCommentDao != null) {
      return _reportCommentDao;
    } else {
      synchronized(this) {
        if(_reportCommentDao == null) {
          _reportCommentDao = new ReportCommentDaoImpl(this);
        }
        return _reportCommentDao;
      }
    }
  }

  // Lazily creates and caches the ReportPostDaoImpl with the same unlocked read, lock and re-check
  // steps.
  @Override
  public ReportPostDao reportPostDao() {
    if (_reportPostDao != null) {
      return _reportPostDao;
    } else {
      synchronized(this) {
        if(_reportPostDao == null) {
          _reportPostDao = new ReportPostDaoImpl(this);
        }
        return _reportPostDao;
      }
    }
  }

  // Lazily creates and caches the ReportProfileDaoImpl; the lock is taken only while the field is
  // still null.
  @Override
  public ReportProfileDao reportProfileDao() {
    if (_reportProfileDao != null) {
      return _reportProfileDao;
    } else {
      synchronized(this) {
        if(_reportProfileDao == null) {
          _reportProfileDao = new ReportProfileDaoImpl(this);
        }
        return _reportProfileDao;
      }
    }
  }

  // Lazily creates and caches the UserKeyValueDaoImpl, shared by every caller of this database.
  @Override
  public UserKeyValueDao userKeyValueDao() {
    if (_userKeyValueDao != null) {
      return _userKeyValueDao;
    } else {
      synchronized(this) {
        if(_userKeyValueDao == null) {
          _userKeyValueDao = new UserKeyValueDaoImpl(this);
        }
        return _userKeyValueDao;
      }
    }
  }

  // Lazily creates and caches the WatchedVideoDaoImpl; it is the last getter and follows the same
  // pattern as all the others.
  @Override
  public WatchedVideoDao watchedVideoDao() {
    if (_watchedVideoDao != null) {
      return _watchedVideoDao;
    } else {
      synchronized(this) {
        if(_watchedVideoDao == null) {
          _watchedVideoDao = new WatchedVideoDaoImpl(this);
        }
        return _watchedVideoDao;
      }
    }
  }
}
