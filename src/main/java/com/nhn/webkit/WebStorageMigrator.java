/*
 * Moves web view data between two storage layouts under dataDir, chosen by
 * WebEngine.getWebViewTypeCode. migrateCookies first clears every cookie in the cookie manager,
 * then replays selected rows of a Cookies database into it as Set-Cookie style strings.
 * migrateLocalStorage replaces the ItemTable of one local storage database with the rows of the
 * same file under the other storagePaths entry. tableExists guards both table copies, and
 * closeDatabases releases the pair of handles.
 */
package com.nhn.webkit;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import logging.Logger2;

/**
 * 웹뷰의 데이터를 백업하고 복구한다.<br>
 */
public class WebStorageMigrator {
    // 검색앱 패키지 데이터 경로
    public static String dataDir = "/data/data/com.nhn.android.search";
    // 패키지 data 경로들(Local Storage)
    public static String[] storagePaths = {dataDir + "/app_webview/Local Storage", dataDir + "/app_content_shell/content_shell/Local Storage"};

    public static String noneLabel = " none";
    public static boolean migrated = false;

    /**
     * Either handle may be null or already closed; each is closed only while open, so a second
     * call does nothing.
     */
    public static void closeDatabases(SQLiteDatabase db1, SQLiteDatabase db2) {
        if (db1 != null && db1.isOpen())
            db1.close();
        if (db2 != null && db2.isOpen())
            db2.close();
    }

    /**
     * 테이블의 모든 행을 다른 데이터베이스의 같은 이름의 테이블로 복사한다.<br>
     * encrypted_value 컬럼은 복사하지 않는다.<br>
     */
    @SuppressLint("NewApi")
	public static int copyTable(Context context, SQLiteDatabase originalDb, String tableName, SQLiteDatabase backupDb, boolean local) {
        // A missing table copies nothing; the method returns 0 on every path.
        if (!tableExists(originalDb, tableName)) {
            return 0;
        }

        Cursor originalCursor = originalDb.rawQuery("SELECT * FROM " + tableName + ";", null);
        String[] columnNames = originalCursor.getColumnNames();
        originalCursor.moveToFirst();

        while (!originalCursor.isAfterLast()) {
            ContentValues values = new ContentValues(columnNames.length);
            for (int i=0; i<columnNames.length; i++) {
                // Values are copied according to the cursor type. Float and null cells match no
                // case, so those columns are left out of the inserted row.
                if (!columnNames[i].equals("encrypted_value")) {
                    switch (originalCursor.getType(i)) {
                    case Cursor.FIELD_TYPE_STRING:
                        values.put(columnNames[i], originalCursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        values.put(columnNames[i], originalCursor.getBlob(i));
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        values.put(columnNames[i], originalCursor.getLong(i));
                        break;
                    }
                }
            }
            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so
            // such a row is skipped and the loop goes on.
            backupDb.insert(tableName, null, values);
            originalCursor.moveToNext();
        }
        originalCursor.close();
        return 0;
    }

    /**
     * Formats now plus offsetDays in GMT with a US locale, so day and month names are English. The
     * pattern has no zone, so the literal GMT suffix is appended.
     */
    public static String formatCookieDate(long offsetDays) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, (int)offsetDays);
        return new StringBuilder(format.format(calendar.getTime())).append(" GMT").toString();
    }

    /**
     * The value is read as milliseconds for Timestamp, moved back 369 years, and then formatted
     * the same way as formatCookieDate.
     */
    public static String formatExpiryDate(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar calendar = Calendar.getInstance();
        Timestamp ts = new Timestamp(timeStamp);
        calendar.setTime(ts);
        calendar.add(Calendar.YEAR, -369);
        return new StringBuilder(format.format(calendar.getTime())).append(" GMT").toString();
    }

    /**
     * 데이터베이스에 해당 이름의 테이블이 존재하는지 확인한다.<br>
     * @param db 웹뷰가 가지고 있는 데이터베이스 
     * @param tableName 테이블 이름 
     */
    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean result = false;
        // The name is bound as a parameter rather than built into the SQL. COUNT(*) always yields
        // one row, so the answer is the count in column 0; any query failure is treated as the
        // table being absent.
        String query = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' and name=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[] {tableName});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                if (cursor.getInt(0) > 0) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        try {
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 안전하게 쿠키를 이동시킨다.<br>
     */
    public static void migrateCookiesSafely(Context context) {
        // Any exception from migrateCookies is printed instead of reaching the caller, including
        // the RuntimeException it rethrows after closing the database.
        try {
            migrateCookies(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 웹뷰의 쿠키 데이터를 이동시킨다.<br>
     */
    public static void migrateCookies(Context context) {
        // Clearing first means cookies not in the database are gone afterwards, even if the copy
        // stops part way.
        CookieManagerProxy.getInstance().removeAllCookies();

        SQLiteDatabase db;
        // Type code 0 reads the content_shell Cookies file and any other code reads the
        // app_webview one. openOrCreateDatabase makes an empty file if none exists, and the query
        // below then fails.
        if (WebEngine.getWebViewTypeCode() == 0) {
            db = context.openOrCreateDatabase(dataDir + "/app_content_shell/Cookies", Context.MODE_PRIVATE, null);
        } else {
            db = context.openOrCreateDatabase(dataDir + "/app_webview/Cookies", Context.MODE_PRIVATE, null);
        }

        if (db != null) {
            Cursor cursor;
            try {
                cursor = db.rawQuery("SELECT * FROM cookies;", null);
            } catch (RuntimeException ex) {
                db.close();
                throw ex;
            }
            cursor.moveToFirst();
            CursorEntity entity = new CursorEntity(cursor);
            while (!cursor.isAfterLast()) {
                entity.populate(cursor);
                // Only rows whose position field is 1 become cookies. populate is called on the
                // one reused entity for each row before its fields are read.
                if (entity.position == 1) {
                    StringBuffer sb = new StringBuffer(4 * 1024);
                    // The cookie is built as name=value from the value and path fields, followed
                    // by expires, then domain and path, then secure and httpOnly. For example,
                    // value SID, path abc, label .site and type / give SID=abc; expires=<date>
                    // GMT; domain=.site; path=/.
                    sb.append(entity.value);
                    sb.append('=');
                    sb.append(entity.path);

                    sb.append("; expires=");
                    // A SVC_LIST cookie gets a new expiry 1825 days from now. Every other cookie
                    // uses its stored timestamp, divided by 1000 before formatExpiryDate.
                    if (entity.value.equals("SVC_LIST")) {
                        sb.append(formatCookieDate(1825));
                    } else {
                        sb.append(formatExpiryDate(entity.timestamp / 1000));
                    }

                    String url;
                    if (entity.label.startsWith(".")) {
                        sb.append("; domain=");
                        sb.append(entity.label);
                        sb.append("; path=");
                        sb.append(entity.type);
                        url = "http://m" + entity.label;
                    } else {
                        sb.append("; path=/");
                        url = "http://" + entity.label;
                    }

                    // count and flags work as booleans: any positive value adds the attribute.
                    if (entity.count > 0) {
                        sb.append("; secure");
                    }
                    if (entity.flags > 0) {
                        sb.append("; httpOnly");
                    }

                    String cookie = sb.toString();
                    Logger2.debug("COOKIE", url);
                    CookieManagerProxy.getInstance().setCookie(url, cookie);
                    CookieSyncManagerProxy.getInstance().sync();
                }
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            try {
                // Blocks the calling thread for 500 ms after both databases are closed.
                Thread.sleep(500);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 웹뷰의 로컬 스토리지 데이터를 백업해 둔다.<br>
     * Content-Shell용과 Standard용이 백업 대상이다.<br>
     */
    public static void migrateLocalStorage(Context context) {
        // sourcePath : 백업해야 하는 데이터 경로  ( 이 경로에 있는 데이터를 targetPath로 백업한다. )
        String sourcePath = storagePaths[WebEngine.getWebViewTypeCode()];
        // storagePaths has two entries, so the type code must be 0 or 1, and (code + 1) % 2 picks
        // the other entry. For example, code 0 copies from the app_webview path into the
        // content_shell path.
        String targetPath =storagePaths[(WebEngine.getWebViewTypeCode() + 1) % 2];
        
        // 원본 로컬 스토리지 파일이 없으면 백업할 데이터가 없다.
        if (!new File(sourcePath + "/http_portal.example_0.localstorage").exists()) {
            return;
        }
        SQLiteDatabase originalDb = null;
        SQLiteDatabase backupDb = null;
        // 목표 데이터 백업 경로 생성과 DB 오픈
        new File(targetPath).mkdirs();
        originalDb = context.openOrCreateDatabase(sourcePath + "/http_portal.example_0.localstorage", Context.MODE_PRIVATE, null);
        backupDb = context.openOrCreateDatabase(targetPath + "/http_portal.example_0.localstorage", Context.MODE_PRIVATE, null);

        // The source file may have no ItemTable. In that case both handles are closed and the
        // target file is left as just created.
        if (!tableExists(originalDb, "ItemTable")) {
            closeDatabases(originalDb, backupDb);
            return;
        }
        String createTable = "CREATE TABLE IF NOT EXISTS ItemTable (key TEXT UNIQUE ON CONFLICT REPLACE, value BLOB NOT NULL ON CONFLICT FAIL)";
        backupDb.execSQL(createTable);
        // The where clause 1 matches every row, so the target ends as a copy of the source, not a
        // merge.
        backupDb.delete("ItemTable", "1", null);

        Cursor cursor = originalDb.rawQuery("SELECT * FROM ItemTable;", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String key = cursor.getString(0);
            byte[] value = cursor.getBlob(1);
            try {
                // Only the size of each value is logged. A failure there is
                // printed and does not skip the row.
                Logger2.info("HHTP", value.length + " bytes");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Bound parameters carry the key and the blob bytes unchanged. bindBlob throws if
            // getBlob returned null.
            SQLiteStatement stmt = backupDb.compileStatement("INSERT OR REPLACE INTO ItemTable(key,value) VALUES(?,?); ");
            stmt.bindString(1, key);
            stmt.bindBlob(2, value);
            stmt.executeInsert();
            stmt.close();
            cursor.moveToNext();
        }
        cursor.close();

        closeDatabases(originalDb, backupDb);
    }

    public static boolean isMigrated() {
        return migrated;
    }
}
