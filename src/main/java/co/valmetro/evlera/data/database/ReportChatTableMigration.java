/*
 * Adds the ReportChat table at the step from schema version 12 to 13. Its key pairs chatId with
 * createdGmt, so one chat may hold several rows differing in createdGmt, each with a required
 * reportedAt.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class ReportChatTableMigration extends Migration {
    public ReportChatTableMigration() {
        super(12, 13);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `ReportChat` (`chatId` TEXT NOT NULL, `createdGmt` INTEGER NOT NULL, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`chatId`, `createdGmt`))");
    }
}
