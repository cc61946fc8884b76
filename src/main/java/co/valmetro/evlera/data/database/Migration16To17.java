package co.valmetro.evlera.data.database;

import k.n0_2;

public class Migration16To17 extends o8.b_2 {
    public Migration16To17()  {
        super(16,17);
    }

    @Override
    public void a(@n0_2 final t8.f_2 database) {
        // Adds a nullable pointId column to Billing. Existing rows get NULL.
        database.A0("ALTER TABLE `Billing` ADD COLUMN `pointId` INTEGER DEFAULT NULL");
    }

}
