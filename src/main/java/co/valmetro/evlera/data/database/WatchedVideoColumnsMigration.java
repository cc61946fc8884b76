/*
 * Adds three non-null columns to WatchedVideo at the step from schema version 10 to 11:
 * communityId, lastTimestamp and postJson.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class WatchedVideoColumnsMigration extends Migration {
    public WatchedVideoColumnsMigration() {
        super(10, 11);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Each added column carries a default because SQLite rejects adding a NOT NULL column
        // without one. Existing rows take that default.
        database.execSQL("ALTER TABLE `WatchedVideo` ADD COLUMN `communityId` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `WatchedVideo` ADD COLUMN `lastTimestamp` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `WatchedVideo` ADD COLUMN `postJson` TEXT NOT NULL DEFAULT ''");
    }
}
