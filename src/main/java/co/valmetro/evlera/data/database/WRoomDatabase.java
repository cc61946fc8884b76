package co.valmetro.evlera.data.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.e_2;
import androidx.room.i_2;
import androidx.room.n_2;
import androidx.room.o_2;
import androidx.room.q1_2;
import androidx.room.t1_2;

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

import k.n0_2;

/**
 * Version must equal the highest step below. Every step from 10 to 21 has an auto migration, and
 * 16 to 17 also has a manual one registered in getInstance.
 */
@i_2(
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
                @e_2(from = 10, to = 11),
                @e_2(from = 11, to = 12),
                @e_2(from = 12, to = 13),
                @e_2(from = 13, to = 14),
                @e_2(from = 14, to = 15, spec = WRoomDatabase.WatchedVideoDropSpec.class),
                @e_2(from = 15, to = 16, spec = WRoomDatabase.SkuDetailsRenameSpec.class),
                @e_2(from = 16, to = 17),
                @e_2(from = 17, to = 18),
                @e_2(from = 18, to = 19),
                @e_2(from = 19,to = 20),
                @e_2(from = 20,to = 21)
        }
)
public abstract class WRoomDatabase extends RoomDatabase {

    // Volatile so the unlocked read in getInstance never sees a partly built database.
    public static volatile WRoomDatabase instance;

    public abstract WatchedVideoDao getWatchedVideoDao();

    public abstract PostingVideoDao getPostingVideoDao();

    public abstract RecentSearchesDao getRecentSearchesDao();

    public abstract CommunityVisitHistoryDao getCommunityVisitDao();

    public abstract ReportCommentDao getReportCommentDao();

    public abstract ReportPostDao getReportPostDao();

    public abstract ReportProfileDao getReportProfileDao();

    public abstract BlockUserDao getBlockUserDao();

    public abstract BillingDao getBillingDao();

    public abstract MomentViewDao getMomentViewDao();

    public abstract BirthdayArtistHistoryDao getBirthdayArtistDao();

    public abstract LiveNoticeDao getLiveNoticeDao();

    public abstract CommunityNoticeVisitHistoryDao getCommunityNoticeVisitDao();

    public abstract ReportChatDao getReportChatDao();

    public abstract UserKeyValueDao getUserKeyValueDao();

    public abstract FanLetterHomeVisitHistoryDao getFanLetterHomeVisitDao();

    public abstract FanLetterDDayMetaDao getFanLetterDDayDao();

    public abstract FanLetterStickerVisitHistoryDao getFanLetterStickerVisitDao();

    // Spec for the 15-to-16 step. It covers the Billing columns named in its annotations, so keep
    // those names in step with the Billing entity.
    @n_2(tableName = "Billing", columnName = "skuDetailsOriginalJson")
    @q1_2(tableName = "Billing", fromColumnName = "skuType", toColumnName = "productType")
    public static class SkuDetailsRenameSpec implements o8.a_2 {

        public SkuDetailsRenameSpec() {
        }

    }

    // Spec for the 14-to-15 step on the WatchedVideo table.
    @o_2(tableName = "WatchedVideo")
    public static class WatchedVideoDropSpec implements o8.a_2 {

        public WatchedVideoDropSpec() {
        }

    }

    // Builds the database once per process. Passing the application context means an activity
    // given here is not kept alive by the singleton.
    public static WRoomDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (WRoomDatabase.class) {
                if (instance == null) {
                    // Registers the inline 16-to-17 migration below and the callback. The file
                    // name w_database must not change, or existing data is left behind.
                    instance = t1_2.a(context.getApplicationContext(), WRoomDatabase.class, "w_database")
                            .n()
                            .c(migration16To17)
                            .b(callback)
                            .f();
                }
            }
        }
        return instance;
    }

    // Only calls the base method and adds no work of its own.
    public static final RoomDatabase.b_2 callback = new RoomDatabase.b_2() {
        @Override
        public void c(@n0_2 t8.f_2 db) {
            super.c(db);
        }
    };

    // Adds a nullable pointId column to Billing, so rows that already exist read NULL there.
    public static final o8.b_2 migration16To17 = new o8.b_2(16, 17) {
        @Override
        public void a(@n0_2 final t8.f_2 database) {
            database.A0("ALTER TABLE 'Billing' ADD COLUMN 'pointId' INTEGER");

            // BillingModel 테이블에 pointId 컬럼 추가 했어요
        }
    };

    @Override
    public void f() {
    }

}
