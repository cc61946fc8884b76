package co.valmetro.evlera.data.database;

import k.n0_2;

public class Migration19To20 extends o8.b_2 {

    public Migration19To20() {
        super(19, 20);
    }

    @Override
    public void a(@n0_2 final t8.f_2 database) {
        // Creates both fan letter tables in one step. IF NOT EXISTS skips any table that already
        // exists.
        database.A0("CREATE TABLE IF NOT EXISTS `FanLetterHomeVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))");
        database.A0("CREATE TABLE IF NOT EXISTS `FanLetterDDayMeta` (`communityId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`communityId`))");
    }
}
