/*
 * Room migration from 18 to 19 that adds retryAttempts to Billing; NOT NULL requires the default,
 * so every existing row starts at 0.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;

public class Migration18To19 extends androidx.room.migration.Migration {
    public Migration18To19()  {
        super(18, 19);
    }

    @Override
    public void migrate(@NonNull final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `Billing` ADD COLUMN `retryAttempts` INTEGER NOT NULL DEFAULT 0");
    }
}
