/*
 * Fills an object's public fields from the current row of a Cursor by matching field names to
 * column names through reflection. populateFields walks the public fields of the passed object's
 * class, including inherited and subclass fields, and copies each matching column according to the
 * field type and the column's stored type.
 */
package com.nhn.webkit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * !!! 주의 !!!
 * public 변수의 이름은 Cursor의 Column name과 같아야 한다.
 * primitive 변수는 int, long, float, double 만 채워지고,
 * 그 외 변수에는 String, Integer(long), Blob column 값이 채워진다.
 */
@SuppressLint("NewApi")
public class CursorEntity {
	public int[] columnIndexes;
	 
    public String type;
    public String label;
    public String path;
    public String value;
    public long timestamp;
    public int flags;
    public int count;
    public int position;
    
    public CursorEntity(Cursor cursor) {
    	// Population runs inside this constructor, before any subclass field initializers, which
    	// then overwrite populated values; populate can be called again afterwards.
    	columnIndexes = new int[this.getClass().getFields().length];
        populateFields( this , cursor);
    }
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void populateFields(Object param, Cursor cursor) {
    	Field fields[] = param.getClass().getFields();
    	columnIndexes = new int[fields.length];
    	for (Field f : fields) {
    		int columnIndex = cursor.getColumnIndex(f.getName());

    		if (columnIndex != -1) {
				f.setAccessible(true);
				Class<?> clazz = f.getType();
				try {
					// Among primitives only int, long, float and double are filled; other
					// primitive fields keep their values.
					if (clazz.isPrimitive()) {
						if (clazz.getName().equals("int")) 
							f.setInt(param, cursor.getInt(columnIndex));
						else if (clazz.getName().equals("long")) 
							f.setLong(param, cursor.getLong(columnIndex));
						else if (clazz.getName().equals("float")) 
							f.setFloat(param, cursor.getFloat(columnIndex));
						else if (clazz.getName().equals("double")) 
							f.setDouble(param, cursor.getDouble(columnIndex));
					}
					else {
						// Object fields get a String, Long or byte[] by column type; float and
						// null columns are skipped, and a value the field cannot hold throws, is
						// printed, and leaves the field unchanged.
						switch (cursor.getType(columnIndex)) {
							case Cursor.FIELD_TYPE_STRING:
								f.set(param, cursor.getString(columnIndex));
								break;
							case Cursor.FIELD_TYPE_INTEGER:
								f.set(param, cursor.getLong(columnIndex));
								break;
							case Cursor.FIELD_TYPE_BLOB:
								f.set(param, cursor.getBlob(columnIndex));
								break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    	}
    }
    
    public void populate(Cursor cursor) {
    	populateFields(this, cursor);
    }
}
