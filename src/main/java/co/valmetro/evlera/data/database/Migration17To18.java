package co.valmetro.evlera.data.database;

import k.n0_2;

public class Migration17To18 extends o8.b_2 {
    public Migration17To18()  {
        super(17, 18);
    }

    @Override
    public void a(@n0_2 final t8.f_2 database) {
        // IF NOT EXISTS lets this run without failing when the table is already there.
        database.A0("CREATE TABLE IF NOT EXISTS `UserKeyValue` (`userKey` TEXT NOT NULL, `userValue` TEXT NOT NULL, PRIMARY KEY(`userKey`))");
    }
}
