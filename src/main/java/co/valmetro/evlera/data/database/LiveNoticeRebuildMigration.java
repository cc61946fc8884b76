/*
 * Rebuilds the LiveNotice table at the step from schema version 11 to 12. It replaces the key on
 * videoId alone with a composite key of videoId, locale and updatedAt.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class LiveNoticeRebuildMigration extends Migration {
    public LiveNoticeRebuildMigration() {
        super(11, 12);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_LiveNotice` (`videoId` INTEGER NOT NULL, `locale` TEXT NOT NULL DEFAULT '', `updatedAt` INTEGER NOT NULL DEFAULT 0, `label` TEXT NOT NULL, PRIMARY KEY(`videoId`, `locale`, `updatedAt`))");
        // Only videoId and label are copied, so every migrated row receives the column defaults
        // for locale and updatedAt.
        database.execSQL("INSERT INTO `_new_LiveNotice` (`videoId`,`label`) SELECT `videoId`,`label` FROM `LiveNotice`");
        database.execSQL("DROP TABLE `LiveNotice`");
        database.execSQL("ALTER TABLE `_new_LiveNotice` RENAME TO `LiveNotice`");
    }
}
