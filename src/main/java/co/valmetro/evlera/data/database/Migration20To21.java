package co.valmetro.evlera.data.database;

import k.n0_2;

public class Migration20To21 extends o8.b_2 {

    public Migration20To21() {
        super(20, 21);
    }

    @Override
    public void a(@n0_2 final t8.f_2 database) {
        // Adds only the sticker visit table. IF NOT EXISTS lets a rerun pass.
        database.A0("CREATE TABLE IF NOT EXISTS `FanLetterStickerVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))");
    }
}
