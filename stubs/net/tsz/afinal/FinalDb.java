// Stand-in for the afinal library's FinalDb: a small ORM over SQLiteDatabase. An entity class is kept in
// the table its @Table names (else its simple name), one column per non-static String, number or boolean
// field (@Property column, else the field name); the @Id field (else a field named "id" or "_id") is the
// primary key, an autoincrement integer when the field is int/Integer/long/Long. Where/order strings are
// the caller's SQL.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.db.sqlite.DbModel;

public class FinalDb {

	private static final String TAG = "FinalDb";
	private static final HashMap<String, FinalDb> DBS = new HashMap<String, FinalDb>();
	private static final List<Class<?>> COLUMN_TYPES = Arrays.<Class<?>>asList(String.class, int.class, Integer.class,
			long.class, Long.class, double.class, Double.class, float.class, Float.class, boolean.class, Boolean.class);

	private final Context context;
	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<String> checkedTables = new HashSet<String>();

	private FinalDb(Context context, String dbName, boolean debug) {
		this.context = context;
		this.debug = debug;
		this.db = new SQLiteOpenHelper(context, dbName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/** One instance per database name and application. */
	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug) {
		if (context.getApplicationContext() != null) {
			context = context.getApplicationContext();
		}
		FinalDb finalDb = DBS.get(dbName);
		if (finalDb == null || finalDb.context != context || !finalDb.db.isOpen()) {
			finalDb = new FinalDb(context, dbName, isDebug);
			DBS.put(dbName, finalDb);
		}
		return finalDb;
	}

	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		Field idField = idField(clazz);
		ContentValues values = values(entity, idField);
		if (!isIntegerId(idField)) {
			put(values, idColumn(idField), read(idField, entity));
		}
		long rowId = db.insertOrThrow(tableName(clazz), null, values);
		// afinal's save leaves the id field alone and needs saveBindId to get the new key. Here
		// save itself writes the rowid back into an int, Integer, long or Long id, and an int id
		// keeps only the low 32 bits of the rowid.
		if (isIntegerId(idField) && rowId != -1) {
			try {
				if (idField.getType() == long.class || idField.getType() == Long.class) {
					idField.set(entity, rowId);
				} else {
					idField.set(entity, (int) rowId);
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Writes every non-null property of entity (not the id) into the rows that match strWhere. */
	public void update(Object entity, String strWhere) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		db.update(tableName(clazz), values(entity, idField(clazz)), empty(strWhere), null);
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		checkTable(clazz);
		db.delete(tableName(clazz), empty(strWhere), null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return findAllByWhere(clazz, strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		checkTable(clazz);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(tableName(clazz), null, empty(strWhere), null, null, null, empty(orderBy));
		try {
			Field idField = idField(clazz);
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field field : fields(clazz)) {
					String column = field.equals(idField) ? idColumn(field) : column(field);
					int index = cursor.getColumnIndex(column);
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, cursorValue(cursor, index, field.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Each row as a DbModel, every column read as a string. */
	public List<DbModel> findDbModelListBySQL(String strSQL) {
		debugSql(strSQL);
		List<DbModel> list = new ArrayList<DbModel>();
		Cursor cursor = db.rawQuery(strSQL, null);
		try {
			while (cursor.moveToNext()) {
				DbModel model = new DbModel();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					model.set(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(model);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void exeSql(String sql) {
		debugSql(sql);
		db.execSQL(sql);
	}

	private void checkTable(Class<?> clazz) {
		String table = tableName(clazz);
		synchronized (checkedTables) {
			if (checkedTables.contains(table)) {
				return;
			}
			Field idField = idField(clazz);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (\"")
					.append(idColumn(idField)).append(isIntegerId(idField) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" TEXT PRIMARY KEY");
			for (Field field : fields(clazz)) {
				if (!field.equals(idField)) {
					sql.append(", \"").append(column(field)).append('"');
				}
			}
			sql.append(')');
			exeSql(sql.toString());
			checkedTables.add(table);
		}
	}

	private static String tableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		return table != null && table.name().length() > 0 ? table.name() : clazz.getSimpleName();
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && COLUMN_TYPES.contains(field.getType())) {
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}

	private static Field idField(Class<?> clazz) {
		Field named = null;
		for (Field field : fields(clazz)) {
			if (field.getAnnotation(Id.class) != null) {
				return field;
			}
			if (named == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
				named = field;
			}
		}
		if (named == null) {
			throw new IllegalStateException(clazz.getName() + " has no @Id field");
		}
		return named;
	}

	private static String idColumn(Field field) {
		Id id = field.getAnnotation(Id.class);
		return id != null && id.column().length() > 0 ? id.column() : field.getName();
	}

	private static String column(Field field) {
		Property property = field.getAnnotation(Property.class);
		return property != null && property.column().length() > 0 ? property.column() : field.getName();
	}

	private static boolean isIntegerId(Field field) {
		Class<?> type = field.getType();
		return type == int.class || type == Integer.class || type == long.class || type == Long.class;
	}

	private static ContentValues values(Object entity, Field idField) {
		ContentValues values = new ContentValues();
		for (Field field : fields(entity.getClass())) {
			if (!field.equals(idField)) {
				put(values, column(field), read(field, entity));
			}
		}
		return values;
	}

	private static Object read(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			return;
		}
		if (value instanceof Integer || value instanceof Long) {
			values.put(column, ((Number) value).longValue());
		} else if (value instanceof Double || value instanceof Float) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Boolean) {
			values.put(column, (Boolean) value ? 1 : 0);
		} else {
			values.put(column, value.toString());
		}
	}

	private static Object cursorValue(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		return cursor.getString(index);
	}

	private static String empty(String s) {
		return s == null || s.trim().length() == 0 ? null : s;
	}

	/**
	 * Only raw SQL and table creation reach the log here. save, update, delete and the entity
	 * queries go through SQLiteDatabase's helpers and log nothing, whereas afinal logs the SQL of
	 * each of them when debug is on.
	 */
	private void debugSql(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}
}
