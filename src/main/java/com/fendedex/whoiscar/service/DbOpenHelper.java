/*
 * Owns the app's SQLite database: open() builds a SQLiteOpenHelper and stores the writable
 * database in the static mDB, which every other method then uses, so open() must run first. On
 * first creation the helper builds all three tables with their indexes; on a version change it
 * rebuilds tables according to the old version. The public methods insert, update, delete and
 * query car records, recognition history rows and visit rows, and return raw cursors that callers
 * must close. beginTrans, setSuccessful and endTrans wrap the same handle for callers grouping
 * several writes.
 */
package com.fendedex.whoiscar.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbOpenHelper {

    /**
     * Static, so every DbOpenHelper instance shares one handle; the latest open() replaces it and
     * close() on any instance closes it for all.
     */
    public static SQLiteDatabase mDB;
    private DatabaseHelper mDBHelper;
    private Context mCtx;

    private static final String DATABASE_NAME = "whoiscar.db";
    /**
     * Raising this makes getWritableDatabase call onUpgrade with the old version stored in the
     * file the next time open() runs.
     */
    private static final int DATABASE_VERSION = 3;


    /**
     * An inner (non-static) class so its callbacks can reach the outer create and drop methods.
     */
    private class DatabaseHelper extends SQLiteOpenHelper{
        public DatabaseHelper( Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }
        /**
         * Runs only when the database file has no schema yet, inside a transaction that
         * SQLiteOpenHelper manages, so a failing statement leaves no half-built schema.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // carinfo 테이블 생성
            createTableCarInfo(db);
            // car_recog_history 테이블 생성
            createTableCarRecogHistory(db);
            createTableVisitCarInfo(db);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // From version 1, the recognition history table is dropped and rebuilt, and its rows
            // are lost. Every known old version then gets the visit table, which version 3 added.
            // Any other old version throws, and the database then fails to open.
            switch (oldVersion) {
                case 3:
                case 2:
                    break;
                case 1:
                    // car_recog_history 테이블삭제 & 재생성
                    DropCarRecogHistory(db);
                    createTableCarRecogHistory(db);
                    break;
                default:
                    throw new IllegalStateException( "onUpgrade() with unknown oldVersion " + oldVersion);
            }
            // The drop runs before the create because the CREATE statements lack "if not exists"
            // and would fail on an existing table.
            DropVisitCarInfo(db);
            createTableVisitCarInfo(db);
        }
    }


    /**
     * Dropping by name with IF EXISTS lets each statement succeed whether or not the table or
     * index is present.
     */
    public void DropCarInfo(SQLiteDatabase db) {
        String sQuery1 = "DROP TABLE IF EXISTS "+DataBases.CreateDB.TB_CAR_INFO;
        db.execSQL(sQuery1);
        String sQuery2 = "DROP INDEX IF EXISTS "+DataBases.CreateDB._INDEXNAME;
        db.execSQL(sQuery2);
        String sQuery3 = "DROP INDEX IF EXISTS "+DataBases.CreateDB._INDEXNAME2;
        db.execSQL(sQuery3);

    }

    /**
     * The table must be created before its indexes, which refer to it; each statement is logged at
     * debug level after it runs.
     */
    public void createTableCarInfo(SQLiteDatabase db) {
        db.execSQL(DataBases.CreateDB._CREATE);
        Log.d("CarInfo:", DataBases.CreateDB._CREATE);
        db.execSQL(DataBases.CreateDB._CREATE_INDEX);
        Log.d("CarInfo:", DataBases.CreateDB._CREATE_INDEX);
        db.execSQL(DataBases.CreateDB._CREATE_INDEX2);
        Log.d("CarInfo:", DataBases.CreateDB._CREATE_INDEX2);
    }


    /**
     * Removes the history table and both its indexes; any stored history rows are lost.
     */
    public void DropCarRecogHistory(SQLiteDatabase db) {

        String sQuery = "DROP TABLE IF EXISTS "+DataBases.CreateDB.TB_CAR_RECOG_HISTORY;
        db.execSQL(sQuery);

        String sQuery2 = "DROP INDEX IF EXISTS "+DataBases.CreateDB.IDX_CAR_RECOG_HISTORY1;
        db.execSQL(sQuery2);
        String sQuery3 = "DROP INDEX IF EXISTS "+DataBases.CreateDB.IDX_CAR_RECOG_HISTORY2;
        db.execSQL(sQuery3);


    }

    /**
     * Same order as createTableCarInfo: table first, then the car_number and reg_time indexes.
     */
    public void createTableCarRecogHistory(SQLiteDatabase db) {
        db.execSQL(DataBases.CreateDB._CREATE_TABLE_CAR_RECOG_HISTORY);
        Log.d("CarRecogHistory:", DataBases.CreateDB._CREATE_TABLE_CAR_RECOG_HISTORY);
        db.execSQL(DataBases.CreateDB._CREATE_INDEX_CAR_RECOG_HISTORY_CARNUMBER);
        Log.d("CarRecogHistory:", DataBases.CreateDB._CREATE_INDEX_CAR_RECOG_HISTORY_CARNUMBER);
        db.execSQL(DataBases.CreateDB._CREATE_INDEX_CAR_RECOG_HISTORY_REG_TIME);
        Log.d("CarRecogHistory:", DataBases.CreateDB._CREATE_INDEX_CAR_RECOG_HISTORY_REG_TIME);
    }


    /**
     * Removes the visit table and all three of its indexes by the names DataBases defines.
     */
    public void DropVisitCarInfo(SQLiteDatabase db) {

        String sQuery = "DROP TABLE IF EXISTS "+DataBases.CreateDB.TB_VISIT_CAR_INFO;
        db.execSQL(sQuery);

        String sQuery2 = "DROP INDEX IF EXISTS "+DataBases.CreateDB.IDX_VISIT_CAR_INFO1;
        db.execSQL(sQuery2);
        String sQuery3 = "DROP INDEX IF EXISTS "+DataBases.CreateDB.IDX_VISIT_CAR_INFO2;
        db.execSQL(sQuery3);

        String sQuery4 = "DROP INDEX IF EXISTS "+DataBases.CreateDB.IDX_VISIT_CAR_INFO3;
        db.execSQL(sQuery4);
    }

    /**
     * Logs under the "CarRecogHistory:" tag even though it builds the visit table, so filter on
     * that tag to see these statements.
     */
    public void createTableVisitCarInfo(SQLiteDatabase db) {
        db.execSQL(DataBases.CreateDB._CREATE_TABLE_VISIT_CAR_INFO);
        Log.d("CarRecogHistory:", DataBases.CreateDB._CREATE_TABLE_VISIT_CAR_INFO);
        db.execSQL(DataBases.CreateDB._CREATE_INDEX_TB_VISIT_CAR_INFO_CARNUMBER);
        Log.d("CarRecogHistory:",DataBases.CreateDB._CREATE_INDEX_TB_VISIT_CAR_INFO_CARNUMBER);
        db.execSQL(DataBases.CreateDB._CREATE_INDEX_TB_VISIT_CAR_INFO_INDT);
        Log.d("CarRecogHistory:", DataBases.CreateDB._CREATE_INDEX_TB_VISIT_CAR_INFO_INDT);
        db.execSQL(DataBases.CreateDB._CREATE_INDEX_TB_VISIT_CAR_INFO_OUTDT);
        Log.d("CarRecogHistory:", DataBases.CreateDB._CREATE_INDEX_TB_VISIT_CAR_INFO_OUTDT);
    }



    /**
     * Expected order: beginTrans, the writes, setSuccessful, then endTrans; endTrans without
     * setSuccessful rolls the writes back.
     */
    public void beginTrans() {
        mDB.beginTransaction();
    }

    public void setSuccessful() {
        mDB.setTransactionSuccessful();
    }

    public void endTrans() {
        mDB.endTransaction();
    }




    /**
     * Stores only the context; no database exists until open() is called.
     */
    public DbOpenHelper(Context context){
        this.mCtx = context;
    }

    /**
     * getWritableDatabase creates the file or runs onCreate or onUpgrade as needed, and throws if
     * the database cannot be opened.
     */
    public DbOpenHelper open() throws SQLException {
        mDBHelper = new DatabaseHelper(mCtx, DATABASE_NAME+"", null, DATABASE_VERSION);
        mDB = mDBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Requires a prior open(), since mDB is null until then.
     */
    public void close(){
        mDB.close();
    }

    /**
     * The caller supplies _id as text; integer affinity stores numeric text such as "7" as the
     * integer 7. Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example on a
     * duplicate _id.
     */
    public long insertColumn(String id, String groupid, String car_number, String car_phone, String car_memo, String reg_time, String upd_time){
        ContentValues values = new ContentValues();
        values.put(DataBases.CreateDB._ID, id);
        values.put(DataBases.CreateDB.GROUP_ID, groupid);
        values.put(DataBases.CreateDB.CAR_NUMBER, car_number);
        values.put(DataBases.CreateDB.CAR_PHONE, car_phone);
        values.put(DataBases.CreateDB.CAR_MEMO, car_memo);
        values.put(DataBases.CreateDB.REG_TIME, reg_time);
        values.put(DataBases.CreateDB.UPD_TIME, upd_time);
        return mDB.insert(DataBases.CreateDB.TB_CAR_INFO, null, values);
    }
    /**
     * Changes only number, phone, memo and upd_time of the row whose _id matches; group_id and
     * reg_time stay as they were. Returns the number of rows changed, 0 when no row matches.
     */
    public long updateColumn(String id, String car_number, String car_phone, String car_memo, String upd_time){
        ContentValues values = new ContentValues();
        values.put(DataBases.CreateDB.CAR_NUMBER, car_number);
        values.put(DataBases.CreateDB.CAR_PHONE, car_phone);
        values.put(DataBases.CreateDB.CAR_MEMO, car_memo);
        values.put(DataBases.CreateDB.UPD_TIME, upd_time);
        return mDB.update(DataBases.CreateDB.TB_CAR_INFO, values, DataBases.CreateDB._ID+"=?", new String[]{String.valueOf(id)});
    }
    /**
     * Rows with _id of 0 or below are kept; returns true only when at least one row was deleted.
     */
    public boolean deleteAll(){
        return mDB.delete(DataBases.CreateDB.TB_CAR_INFO, "_id>0", null) > 0;
    }
    /**
     * Returns the number of rows deleted, 0 when the id matches nothing.
     */
    public long deleteColumn(String id){
        return mDB.delete(DataBases.CreateDB.TB_CAR_INFO, "_id=?", new String[]{String.valueOf(id)});
    }
    /**
     * Returns every column of every row in no guaranteed order; the caller must close the cursor.
     */
    public Cursor getAllColumns(){
        return mDB.query(DataBases.CreateDB.TB_CAR_INFO, null, null, null, null, null, null);
    }
    /**
     * The numeric id is concatenated into the where clause; when a row exists the cursor is moved
     * to it, otherwise it is returned unpositioned with a count of 0.
     */
    public Cursor getColumn(long id){
        Cursor c = mDB.query(DataBases.CreateDB.TB_CAR_INFO, null, "_id="+id, null, null, null, null);
        if((c != null) && (c.getCount() != 0)){
            c.moveToFirst();
        }
        return c;
    }
    /**
     * SQLite matches table names case-insensitively, so TB_CAR_INFO reaches tb_car_info; the
     * cursor is not moved to its first row.
     */
    public Cursor getCarNumberID(String id){
        String sql = "select * from TB_CAR_INFO where _id =? ";
        Cursor c = mDB.rawQuery(sql, new String[]{String.valueOf(id)});
        return c;
    }
    /**
     * Counts rows with this group and exact number, closing its cursor in finally. On any
     * exception it reopens and retries only when mDB is null or closed, and an exception from the
     * retry propagates; with an open database the failure is swallowed and 0 is returned.
     */
    public int checkCarNumber(String groupid, String carnumber){
        String sql = "select * from TB_CAR_INFO where group_id =? and "+"car_number=?";
        String[] args = {String.valueOf(groupid), String.valueOf(carnumber)};
        Cursor cur = null;
        int nCount  = 0;
        try {
            cur = mDB.rawQuery(sql, args);
            nCount  = cur.getCount();
        }
        catch(Exception e) {
            // DB가 닫혀 있으면 다시 열고 재조회
            if ((mDB == null) || (mDB.isOpen() == false)) {
                open();
                cur = mDB.rawQuery(sql, args);
                nCount  = cur.getCount();
            }
        } finally {
            if(cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return nCount;
    }
    /**
     * Same lookup as checkCarNumber, but the open cursor goes to the caller, who must close it; it
     * is null when the first query fails while the database is still open.
     */
    public Cursor getMatchCarNumber(String groupid, String carnumber){
        String sql = "select * from TB_CAR_INFO where group_id =? and "+"car_number=?";
        String[] args = {String.valueOf(groupid), String.valueOf(carnumber)};
        Cursor c = null;

        try {
            c = mDB.rawQuery(sql, args);
        }
        catch(Exception e) {
            if ((mDB == null) || (mDB.isOpen() == false)) {
                open();
                c = mDB.rawQuery(sql, args);
            }
        }

        return c;
    }

    /**
     * Substring match: carnumber "12" becomes "%12%" and matches "AB1234"; a % or _ inside
     * carnumber also acts as a wildcard.
     */
    public Cursor getLikeCarNumber(String groupid, String carnumber){
        String sql = "select * from TB_CAR_INFO where group_id =? and "+"car_number like ?";
        Cursor c = mDB.rawQuery(sql, new String[]{String.valueOf(groupid), "%"+carnumber+"%"});
        return c;
    }

    /**
     * Uses the same "%text%" pattern twice, so a row matches when either its number or its memo
     * contains the text, always within the given group.
     */
    public Cursor getLikeCarNumberMemo(String groupid, String carnumber){
        String sql = "select * from TB_CAR_INFO where group_id =? and "+"(";
        sql += "(car_number like ?)";
        sql += " or ";
        sql += "(car_memo like ?)";
        sql += ")";

        Cursor c = mDB.rawQuery(sql, new String[]{String.valueOf(groupid), "%"+carnumber+"%", "%"+carnumber+"%"});
        return c;
    }

    /**
     * An aggregate query always yields one row; its maxid column is NULL when the group has no
     * rows.
     */
    public Cursor getMaxID(String groupid){
        String sql = "select MAX(_id) as maxid from TB_CAR_INFO where group_id =? ";
        Cursor c = mDB.rawQuery(sql, new String[]{String.valueOf(groupid)});
        return c;
    }


    /**
     * Fills only number, memo and reg_time, the three columns the history table has.
     */
    public long insertCarRecogHistory(String car_number, String car_memo, String reg_time){
        ContentValues values = new ContentValues();
        values.put(DataBases.CreateDB.CAR_NUMBER, car_number);
        values.put(DataBases.CreateDB.CAR_MEMO, car_memo);
        values.put(DataBases.CreateDB.REG_TIME, reg_time);
        return mDB.insert(DataBases.CreateDB.TB_CAR_RECOG_HISTORY, null, values);
    }

    /**
     * Prefix match: startreg "A1" deletes every row whose reg_time begins with "A1"; SQLite's LIKE
     * ignores ASCII case.
     */
    public void deleteCarRecogHistoryFromRegTime(String startreg){
        String sql = "delete from TB_CAR_RECOG_HISTORY where reg_time like ? ";
        mDB.execSQL(sql, new Object[]{startreg+"%"});
    }
    /**
     * Inclusive text range, so an endreg of "20" excludes "201", which sorts after "20" as a
     * string.
     */
    public void deleteCarRecogHistoryFromRegTime(String startreg, String endreg){
        String sql = "delete from TB_CAR_RECOG_HISTORY where reg_time >=? and reg_time <=? ";
        mDB.execSQL(sql, new Object[]{String.valueOf(startreg), String.valueOf(endreg)});
    }

    /**
     * Deletes every row whose reg_time text sorts at or before startreg; rows with a NULL reg_time
     * never match.
     */
    public void deleteCarRecogHistoryFromRegTimeLimit(String startreg){
        String sql = "delete from TB_CAR_RECOG_HISTORY where reg_time <=? ";
        mDB.execSQL(sql, new Object[]{String.valueOf(startreg)});
    }

    /**
     * Prefix filter on reg_time, newest first as long as the stored text sorts in time order.
     */
    public Cursor getRecogHistory(String startreg){
        String sql = "select * from TB_CAR_RECOG_HISTORY where reg_time like ? ";
        sql += "order by reg_time desc ";
        Cursor c = mDB.rawQuery(sql, new String[]{startreg+"%"});
        return c;
    }
    /**
     * Adds a substring filter on car_number to the reg_time prefix filter.
     */
    public Cursor getRecogHistory(String carnumber, String startreg){
        String sql = "select * from TB_CAR_RECOG_HISTORY where reg_time like ? ";
        sql += "and car_number like ? ";
        sql += "order by reg_time desc ";

        Cursor c = mDB.rawQuery(sql, new String[]{startreg+"%", "%"+carnumber+"%"});
        return c;
    }
    /**
     * Inclusive text range on reg_time plus a substring filter on car_number, sorted descending.
     */
    public Cursor getRecogHistory(String carnumber, String startreg, String endreg){
        String sql = "select * from TB_CAR_RECOG_HISTORY where reg_time >=? and reg_time <=? ";
        sql += "and car_number like ? ";
        sql += "order by reg_time desc ";

        Cursor c = mDB.rawQuery(sql, new String[]{String.valueOf(startreg), String.valueOf(endreg), "%"+carnumber+"%"});
        return c;
    }

    ////////// VISIT CAR INFO //////////////////////////
    public long insertCarRecogHistory(String car_number, String carphone, String car_memo, String visit_type, String in_dt, String out_dt, String reg_time, String upd_time){
        // This eight-argument overload writes to tb_visit_car_info, not to the history table; Java
        // chooses between the overloads by argument count.
        ContentValues values = new ContentValues();
        values.put(DataBases.CreateDB.CAR_NUMBER, car_number);
        values.put(DataBases.CreateDB.CAR_PHONE, carphone);
        values.put(DataBases.CreateDB.CAR_MEMO, car_memo);
        values.put(DataBases.CreateDB.VISIT_TYPE, visit_type);
        values.put(DataBases.CreateDB.IN_DT, in_dt);
        values.put(DataBases.CreateDB.OUT_DT, out_dt);
        values.put(DataBases.CreateDB.REG_TIME, reg_time);
        values.put(DataBases.CreateDB.UPD_TIME, upd_time);
        return mDB.insert(DataBases.CreateDB.TB_VISIT_CAR_INFO, null, values);
    }

}
