package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class LiveNoticeRebuildMigration extends Migration {
    public LiveNoticeRebuildMigration() {
        super(11, 12);
    }

    @Override
    public void a(@NonNull SupportSQLiteDatabase database) {
        database.A0("CREATE TABLE IF NOT EXISTS `_new_LiveNotice` (`videoId` INTEGER NOT NULL, `locale` TEXT NOT NULL DEFAULT '', `updatedAt` INTEGER NOT NULL DEFAULT 0, `label` TEXT NOT NULL, PRIMARY KEY(`videoId`, `locale`, `updatedAt`))");
        // Only videoId and label are copied, so every old row enters the new key with locale ''
        // and updatedAt 0.
        database.A0("INSERT INTO `_new_LiveNotice` (`videoId`,`label`) SELECT `videoId`,`label` FROM `LiveNotice`");
        // The drop comes only after the copy so no rows are lost. The rename then takes the freed
        // name.
        database.A0("DROP TABLE `LiveNotice`");
        database.A0("ALTER TABLE `_new_LiveNotice` RENAME TO `LiveNotice`");
    }
}
