/*
 * Room migration from 20 to 21 that creates FanLetterStickerVisitHistory, one lastVisitedAt value
 * per communityId, and is skipped if the table exists.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;

public class Migration20To21 extends androidx.room.migration.Migration {

    public Migration20To21() {
        super(20, 21);
    }

    @Override
    public void migrate(@NonNull final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `FanLetterStickerVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))");
    }
}
