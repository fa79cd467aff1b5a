/*
 * Maps MacInfo entities to rows of the MAC_INFO table for greenDAO. createTable and dropTable
 * build or remove the schema, the two bindValues methods write an entity's fields into an insert
 * or update statement, and readKey and readEntity rebuild entities from a cursor. All of them
 * share one column order: position 0 is the _id key, 1 the MAC text and 2 the VENDOR text. Cursor
 * offsets use these positions directly, while statement slots are the same positions plus one. A
 * unique index on MAC allows only one row per MAC value.
 */
package com.solmelor.wifi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.database.MacDaoSession;
import com.android.database.MacInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAC_INFO".
 */
public class MacDao extends AbstractDao<MacInfo, Long> {

    public static final String TABLENAME = "MAC_INFO";

    /**
     * Properties of entity MacInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset 0 and bind slot 1, and the true flag marks it as the
         * primary key stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Vendor = new Property(2, String.class, "vendor", false, "VENDOR");
    }


    public MacDao(DaoConfig config) {
        super(config);
    }

    public MacDao(DaoConfig config, MacDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements get "IF NOT EXISTS ", so
        // a repeated call on an existing schema succeeds instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created first and its unique index on MAC second, so SQLite's unique
        // constraint rejects a second row with the same MAC.
        db.execSQL("CREATE TABLE " + constraint + "\"MAC_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"VENDOR\" TEXT);"); // 2: vendor
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MAC_INFO_MAC ON \"MAC_INFO\"" +
                " (\"MAC\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MacInfo entity) {
        // Clearing first means a null field leaves its slot as SQL NULL rather than keeping the
        // value bound for the previous entity that used this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so the AUTOINCREMENT column assigns the next row id,
        // which updateKeyAfterInsert then copies back onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String vendor = entity.getVendor();
        if (vendor != null) {
            stmt.bindString(3, vendor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MacInfo entity) {
        // Performs the same binding for the platform SQLiteStatement; both variants must keep the
        // same slot order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String vendor = entity.getVendor();
        if (vendor != null) {
            stmt.bindString(3, vendor);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor row; with offset
        // 0, _id is read from the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MacInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that SQL NULL becomes a Java null, not 0 or an
        // empty string.
        MacInfo entity = new MacInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // vendor
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MacInfo entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVendor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(MacInfo entity, long rowId) {
        // rowId is the id SQLite assigned on insert, so the entity and its key now agree.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MacInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MacInfo entity) {
        // Unlike getKey, this calls entity.getId() directly, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
