/*
 * Room migration from 19 to 20 that creates two fan letter tables, each keyed by communityId, so a
 * community has at most one row in each.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;

public class Migration19To20 extends androidx.room.migration.Migration {

    public Migration19To20() {
        super(19, 20);
    }

    @Override
    public void migrate(@NonNull final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `FanLetterHomeVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `FanLetterDDayMeta` (`communityId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`communityId`))");
    }
}
