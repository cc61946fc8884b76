/*
 * Adds the BlockUser table at the step from schema version 13 to 14, keyed by memberId so each
 * member has at most one row, with a required createdAt integer.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class BlockUserTableMigration extends Migration {
    public BlockUserTableMigration() {
        super(13, 14);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `BlockUser` (`memberId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`memberId`))");
    }
}
