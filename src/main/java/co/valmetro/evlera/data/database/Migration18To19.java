package co.valmetro.evlera.data.database;

import k.n0_2;

public class Migration18To19 extends o8.b_2 {
    public Migration18To19()  {
        super(18, 19);
    }

    @Override
    public void a(@n0_2 final t8.f_2 database) {
        // SQLite needs a default to add a NOT NULL column, so existing rows start at 0.
        database.A0("ALTER TABLE `Billing` ADD COLUMN `retryAttempts` INTEGER NOT NULL DEFAULT 0");
    }
}
