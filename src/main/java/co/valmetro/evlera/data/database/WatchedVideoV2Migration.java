/*
 * At the step from schema version 14 to 15, drops WatchedVideo and creates WatchedVideoV2 keyed by
 * videoId. It then runs the post-migration step of a spec object from WRoomDatabase against the
 * same database.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class WatchedVideoV2Migration extends Migration {
    public WatchedVideoV2Migration() {
        super(14, 15);
    }

    public final AutoMigrationSpec cleanupMigration = new WRoomDatabase.WatchedVideoDropSpec();

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Dropping first discards every watched-video row, so WatchedVideoV2 starts empty and no
        // data is carried over.
        database.execSQL("DROP TABLE `WatchedVideo`");
        // Every column except videoId has a default, so later inserts may supply only the key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `WatchedVideoV2` (`videoId` INTEGER NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `ended` INTEGER NOT NULL DEFAULT true, `communityId` INTEGER NOT NULL DEFAULT 0, `position` INTEGER NOT NULL DEFAULT 0, `updateAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`videoId`))");
        // Let the spec run its post-migration step
        cleanupMigration.onPostMigrate(database);
    }
}
