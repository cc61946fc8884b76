/*
 * Room migration from schema 16 to 17 that adds a pointId column to Billing; DEFAULT NULL leaves
 * existing billing rows with no point id.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;

public class Migration16To17 extends androidx.room.migration.Migration {
    public Migration16To17()  {
        super(16,17);
    }

    @Override
    public void migrate(@NonNull final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `Billing` ADD COLUMN `pointId` INTEGER DEFAULT NULL");
    }

}
