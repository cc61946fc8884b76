package co.valmetro.evlera.data.database;

import k.n0_2;
import o8.a_2;
import o8.b_2;
import t8.f_2;

public class WatchedVideoV2Migration extends b_2 {
    public WatchedVideoV2Migration() {
        super(14, 15);
    }

    /**
     * Built with the migration. It is called only after the new table has been created.
     */
    public final a_2 cleanupMigration = new WRoomDatabase.WatchedVideoDropSpec();

    @Override
    public void a(@n0_2 f_2 database) {
        // The old table is dropped without copying its rows, so no watch data carries over into
        // WatchedVideoV2.
        database.A0("DROP TABLE `WatchedVideo`");
        database.A0("CREATE TABLE IF NOT EXISTS `WatchedVideoV2` (`videoId` INTEGER NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `ended` INTEGER NOT NULL DEFAULT true, `communityId` INTEGER NOT NULL DEFAULT 0, `position` INTEGER NOT NULL DEFAULT 0, `updateAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`videoId`))");
        // Let the spec run its post-migration step
        cleanupMigration.a(database);
    }
}
