/*
 * Rebuilds the Billing table at the step from schema version 15 to 16. It creates a replacement
 * table, copies the old rows into it, drops the old table and renames the copy into place. It then
 * passes the same database to the spec object's post-migration step, so that step sees the
 * finished table.
 */
package co.valmetro.evlera.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class BillingRebuildMigration extends Migration {
    public BillingRebuildMigration() {
        super(15, 16);
    }

    /**
     * The spec comes from WRoomDatabase and is only used here to run its onPostMigrate at the end
     * of migrate.
     */
    public final AutoMigrationSpec cleanupMigration = new WRoomDatabase.SkuDetailsRenameSpec();

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Create new table with correct schema including defaults
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_Billing` (`productType` TEXT NOT NULL, `itemId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchaseOriginalJson` TEXT, `priceAmountMicros` INTEGER NOT NULL DEFAULT 0, `priceCurrencyCode` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`productType`, `itemId`, `productId`))");
        // Migrate data
        database.execSQL("INSERT INTO `_new_Billing` (`productType`,`itemId`,`productId`,`purchaseOriginalJson`) SELECT `skuType`,`itemId`,`productId`,`purchaseOriginalJson` FROM `Billing`");
        // Drop old table and rename
        database.execSQL("DROP TABLE `Billing`");
        // The rename must follow the drop, because the name Billing has to be free. The copy fills
        // productType from the old skuType column, and the two price columns take their defaults.
        database.execSQL("ALTER TABLE `_new_Billing` RENAME TO `Billing`");
        // Let the spec run its post-migration step
        cleanupMigration.onPostMigrate(database);
    }
}
