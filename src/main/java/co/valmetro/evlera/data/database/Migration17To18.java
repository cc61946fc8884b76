/*
 * Room migration from 17 to 18 that creates the UserKeyValue table, one row per userKey; IF NOT
 * EXISTS keeps the statement from failing when the table is already there.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;

public class Migration17To18 extends androidx.room.migration.Migration {
    public Migration17To18()  {
        super(17, 18);
    }

    @Override
    public void migrate(@NonNull final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `UserKeyValue` (`userKey` TEXT NOT NULL, `userValue` TEXT NOT NULL, PRIMARY KEY(`userKey`))");
    }
}
