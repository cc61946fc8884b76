package co.valmetro.evlera.data.database;

import k.n0_2;
import o8.b_2;
import t8.f_2;

public class WatchedVideoColumnsMigration extends b_2 {
    public WatchedVideoColumnsMigration() {
        super(10, 11);
    }

    @Override
    public void a(@n0_2 f_2 database) {
        // Existing rows take the defaults: communityId and lastTimestamp become 0 and postJson
        // becomes ''. SQLite needs a default to add a NOT NULL column.
        database.A0("ALTER TABLE `WatchedVideo` ADD COLUMN `communityId` INTEGER NOT NULL DEFAULT 0");
        database.A0("ALTER TABLE `WatchedVideo` ADD COLUMN `lastTimestamp` INTEGER NOT NULL DEFAULT 0");
        database.A0("ALTER TABLE `WatchedVideo` ADD COLUMN `postJson` TEXT NOT NULL DEFAULT ''");
    }
}
