package co.valmetro.evlera.data.database;

import k.n0_2;
import o8.b_2;
import t8.f_2;

public class BlockUserTableMigration extends b_2 {
    public BlockUserTableMigration() {
        super(13, 14);
    }

    @Override
    public void a(@n0_2 f_2 database) {
        // memberId alone is the key, so each member has at most one row.
        database.A0("CREATE TABLE IF NOT EXISTS `BlockUser` (`memberId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`memberId`))");
    }
}
