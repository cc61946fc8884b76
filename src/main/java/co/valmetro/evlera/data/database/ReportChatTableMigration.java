package co.valmetro.evlera.data.database;

import k.n0_2;
import o8.b_2;
import t8.f_2;

public class ReportChatTableMigration extends b_2 {
    public ReportChatTableMigration() {
        super(12, 13);
    }

    @Override
    public void a(@n0_2 f_2 database) {
        // The key pairs chatId with createdGmt, so one chatId may hold several rows.
        database.A0("CREATE TABLE IF NOT EXISTS `ReportChat` (`chatId` TEXT NOT NULL, `createdGmt` INTEGER NOT NULL, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`chatId`, `createdGmt`))");
    }
}
