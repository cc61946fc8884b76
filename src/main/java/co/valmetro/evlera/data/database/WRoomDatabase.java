/*
 * Room database at schema version 21 over the app's local entities, opened as a process-wide
 * singleton named w_database through getInstance. Upgrades from version 10 onward run as chained
 * auto migrations, two of which need specs to drop a table and to drop and rename Billing columns,
 * and a manual 16 to 17 migration is also registered. Room's generated subclass implements each
 * abstract DAO accessor, so callers get DAOs from an instance that getInstance built.
 */
package co.valmetro.evlera.data.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.DeleteColumn;
import androidx.room.DeleteTable;
import androidx.room.RenameColumn;
import androidx.room.Room;

import app.database.dao.BillingDao;
import app.database.dao.BirthdayArtistHistoryDao;
import app.database.dao.BlockUserDao;
import app.database.dao.CommunityNoticeVisitHistoryDao;
import app.database.dao.CommunityVisitHistoryDao;
import app.database.dao.FanLetterDDayMetaDao;
import app.database.dao.FanLetterHomeVisitHistoryDao;
import app.database.dao.FanLetterStickerVisitHistoryDao;
import app.database.dao.LiveNoticeDao;
import app.database.dao.MomentViewDao;
import app.database.dao.PostingVideoDao;
import app.database.dao.RecentSearchesDao;
import app.database.dao.ReportChatDao;
import app.database.dao.ReportCommentDao;
import app.database.dao.ReportPostDao;
import app.database.dao.ReportProfileDao;
import app.database.dao.UserKeyValueDao;
import app.database.dao.WatchedVideoDao;

import co.valmetro.evlera.data.database.model.BillingModel;
import co.valmetro.evlera.data.database.model.BirthdayArtistHistory;
import co.valmetro.evlera.data.database.model.BlockUser;
import co.valmetro.evlera.data.database.model.CommunityNoticeVisitHistory;
import co.valmetro.evlera.data.database.model.CommunityVisitHistory;
import co.valmetro.evlera.data.database.model.FanLetterDDayMeta;
import co.valmetro.evlera.data.database.model.FanLetterHomeVisitHistory;
import co.valmetro.evlera.data.database.model.FanLetterStickerVisitHistory;
import co.valmetro.evlera.data.database.model.LiveNoticeModel;
import co.valmetro.evlera.data.database.model.MomentViewModel;
import co.valmetro.evlera.data.database.model.PostingVideoModel;
import co.valmetro.evlera.data.database.model.RecentSearchesModel;
import co.valmetro.evlera.data.database.model.ReportChat;
import co.valmetro.evlera.data.database.model.ReportComment;
import co.valmetro.evlera.data.database.model.ReportPost;
import co.valmetro.evlera.data.database.model.ReportProfile;
import co.valmetro.evlera.data.database.model.UserKeyValueModel;
import co.valmetro.evlera.data.database.model.WatchedVideo;

import androidx.annotation.NonNull;

/**
 * The auto migrations form an unbroken chain from 10 to 21, so a device on any version from 10 up
 * is upgraded step by step; for example, version 14 runs 14→15, then 15→16, and so on through
 * 20→21.
 */
@Database(
        version = 21,
        entities = {
                PostingVideoModel.class,
                WatchedVideo.class,
                RecentSearchesModel.class,
                CommunityVisitHistory.class,
                ReportComment.class,
                ReportPost.class,
                ReportProfile.class,
                BlockUser.class,
                MomentViewModel.class,
                BirthdayArtistHistory.class,
                BillingModel.class,
                LiveNoticeModel.class,
                CommunityNoticeVisitHistory.class,
                ReportChat.class,
                UserKeyValueModel.class,
                FanLetterHomeVisitHistory.class,
                FanLetterDDayMeta.class,
                FanLetterStickerVisitHistory.class
        },
        autoMigrations = {
                @AutoMigration(from = 10, to = 11),
                @AutoMigration(from = 11, to = 12),
                @AutoMigration(from = 12, to = 13),
                @AutoMigration(from = 13, to = 14),
                @AutoMigration(from = 14, to = 15, spec = WRoomDatabase.WatchedVideoDropSpec.class),
                @AutoMigration(from = 15, to = 16, spec = WRoomDatabase.SkuDetailsRenameSpec.class),
                @AutoMigration(from = 16, to = 17),
                @AutoMigration(from = 17, to = 18),
                @AutoMigration(from = 18, to = 19),
                @AutoMigration(from = 19,to = 20),
                @AutoMigration(from = 20,to = 21)
        }
)
public abstract class WRoomDatabase extends RoomDatabase {

    // Volatile so the unsynchronized first check in getInstance never sees a partly built
    // database.
    public static volatile WRoomDatabase instance;

    // Room generates these accessor bodies; each returns the DAO bound to this database instance.
    public abstract WatchedVideoDao watchedVideoDao();

    public abstract PostingVideoDao postingVideoDao();

    public abstract RecentSearchesDao recentSearchesDao();

    public abstract CommunityVisitHistoryDao communityVisitHistoryDao();

    public abstract ReportCommentDao reportCommentDao();

    public abstract ReportPostDao reportPostDao();

    public abstract ReportProfileDao reportProfileDao();

    public abstract BlockUserDao blockUserDao();

    public abstract BillingDao billingDao();

    public abstract MomentViewDao momentViewDao();

    public abstract BirthdayArtistHistoryDao birthdayArtistHistoryDao();

    public abstract LiveNoticeDao liveNoticeDao();

    public abstract CommunityNoticeVisitHistoryDao communityNoticeVisitHistoryDao();

    public abstract ReportChatDao reportChatDao();

    public abstract UserKeyValueDao userKeyValueDao();

    public abstract FanLetterHomeVisitHistoryDao fanLetterHomeVisitHistoryDao();

    public abstract FanLetterDDayMetaDao fanLetterDDayMetaDao();

    public abstract FanLetterStickerVisitHistoryDao fanLetterStickerVisitHistoryDao();

    // Room cannot infer a column removal or rename from the schemas alone. This spec tells the 15
    // to 16 auto migration to drop skuDetailsOriginalJson and to treat skuType as renamed to
    // productType, so its data is kept.
    @DeleteColumn(tableName = "Billing", columnName = "skuDetailsOriginalJson")
    @RenameColumn(tableName = "Billing", fromColumnName = "skuType", toColumnName = "productType")
    public static class SkuDetailsRenameSpec implements androidx.room.migration.AutoMigrationSpec {

        public SkuDetailsRenameSpec() {
        }

    }

    // Used by the 14 to 15 auto migration to drop the WatchedVideo table instead of guessing what
    // happened to it.
    @DeleteTable(tableName = "WatchedVideo")
    public static class WatchedVideoDropSpec implements androidx.room.migration.AutoMigrationSpec {

        public WatchedVideoDropSpec() {
        }

    }

    // Double-checked locking: the lock is taken only while instance is still null, and the second
    // check keeps two racing threads from building two databases. The application context is used
    // so the singleton holds no activity.
    public static WRoomDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (WRoomDatabase.class) {
                if (instance == null) {
                    // fallbackToDestructiveMigration means a stored version with no migration
                    // path, such as 9 (below the first auto migration at 10), is dropped and
                    // recreated empty instead of failing. Room adds an auto migration only when no
                    // manual migration is registered for the same pair, so migration16To17
                    // replaces the 16 to 17 auto migration.
                    instance = Room.databaseBuilder(context.getApplicationContext(), WRoomDatabase.class, "w_database")
                            .fallbackToDestructiveMigration()
                            .addMigrations(migration16To17)
                            .addCallback(callback)
                            .build();
                }
            }
        }
        return instance;
    }

    // Registered on the builder; onOpen runs each time the database is opened and does nothing
    // beyond the base class.
    public static final RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onOpen(@NonNull androidx.sqlite.db.SupportSQLiteDatabase db) {
            super.onOpen(db);
        }
    };

    public static final androidx.room.migration.Migration migration16To17 = new androidx.room.migration.Migration(16, 17) {
        @Override
        public void migrate(@NonNull final androidx.sqlite.db.SupportSQLiteDatabase database) {
            // With no DEFAULT clause, existing Billing rows read pointId as NULL after this runs.
            database.execSQL("ALTER TABLE 'Billing' ADD COLUMN 'pointId' INTEGER");

            // BillingModel 테이블에 pointId 컬럼 추가 했어요
        }
    };

    @Override
    public void clearAllTables() {
    }

}
