/*
 * Holds the SQLite schema as string constants: column names, table names, index names, and the
 * CREATE TABLE and CREATE INDEX statements assembled from them. DbOpenHelper runs these statements
 * when it creates or upgrades the database, and its queries refer to the same names. Three tables
 * are defined: tb_car_info, keyed by the _id column, and the history and visit tables, which have
 * no declared key. Every time column is declared as text, so ordering and range tests on it
 * compare strings.
 */
package com.fendedex.whoiscar.service;

import android.provider.BaseColumns;

public final class DataBases
{
    /**
     * Implementing BaseColumns brings in _ID ("_id"), which tb_car_info uses as its primary key
     * and DbOpenHelper uses in its where clauses.
     */
    public static final class CreateDB implements BaseColumns
    {
        /**
         * Shared column names: car_number, car_memo and reg_time appear in all three tables, so
         * renaming one changes every table that uses it.
         */
        public static final String GROUP_ID = "group_id";
        public static final String CAR_NUMBER = "car_number";
        public static final String CAR_PHONE = "phone";
        public static final String CAR_MEMO = "car_memo";
        public static final String REG_TIME = "reg_time";
        public static final String UPD_TIME = "upd_time";



        public static final String USER_ID = "user_id";
        public static final String USER_PASSWORD = "user_password";
        public static final String GPS_LATITUDE = "gps_latitude";
        public static final String GPS_LONGITUDE = "gps_longitude";
        public static final String SAVE_TIME = "save_time";

        // table create
        public static final String TB_CAR_INFO = "tb_car_info";
        /**
         * Table names referenced by the statements below and by DbOpenHelper's drop methods and
         * insert calls.
         */
        public static final String TB_CAR_RECOG_HISTORY = "tb_car_recog_history";
        public static final String TB_VISIT_CAR_INFO = "tb_visit_car_info";


        /**
         * Builds "create table tb_car_info(_id integer primary key, group_id text not null, …);";
         * in SQLite an integer primary key aliases the rowid, so an insert without _id gets an
         * assigned value.
         */
        public static final String _CREATE =
                "create table "+TB_CAR_INFO+"("
                        +_ID+" integer primary key, "
                        +GROUP_ID+" text not null, "
                        +CAR_NUMBER+" text not null, "
                        +CAR_PHONE+" text, "
                        +CAR_MEMO+" text, "
                        +REG_TIME+" text, "
                        +UPD_TIME+ " text  );";

        // tb_car_info 인덱스
        public static final String _INDEXNAME = "carinfo_group_idx";
        /**
         * Index on group_id, the column every group-scoped lookup in DbOpenHelper filters on.
         */
        public static final String _CREATE_INDEX =
                "create index "+_INDEXNAME+" on "+TB_CAR_INFO+"("+GROUP_ID+");";
        /**
         * Index names must stay in step with DbOpenHelper.DropCarInfo, which drops them by these
         * names.
         */
        public static final String _INDEXNAME2 = "carinfo2_carnumber_idx";
        public static final String _CREATE_INDEX2 =
                "create index "+_INDEXNAME2+" on "+TB_CAR_INFO+"("+CAR_NUMBER+");";


        public static final String IDX_CAR_RECOG_HISTORY1 = "tb_car_recog_history_carnumber_idx";
        public static final String IDX_CAR_RECOG_HISTORY2 = "tb_car_recog_history_regtime_idx";
        /**
         * This table has no _id or primary key, so identical rows can be stored and rows are told
         * apart only by SQLite's hidden rowid.
         */
        public static final String _CREATE_TABLE_CAR_RECOG_HISTORY =
                "create table "+TB_CAR_RECOG_HISTORY+"("
                        +CAR_NUMBER+" text not null, "
                        +CAR_MEMO+" text, "
                        +REG_TIME+ " text  );";
        // car_recog_history 테이블
        public static final String _CREATE_INDEX_CAR_RECOG_HISTORY_CARNUMBER =
                "create index "+IDX_CAR_RECOG_HISTORY1+" on "+TB_CAR_RECOG_HISTORY+"("+CAR_NUMBER+");";
        /**
         * Index on reg_time, the column the history queries and deletes filter and sort on.
         */
        public static final String _CREATE_INDEX_CAR_RECOG_HISTORY_REG_TIME =
                "create index "+IDX_CAR_RECOG_HISTORY2+" on "+TB_CAR_RECOG_HISTORY+"("+REG_TIME+");";

        /**
         * Names used both here and in DbOpenHelper.DropVisitCarInfo, so all three indexes are
         * removed before the table is rebuilt.
         */
        public static final String IDX_VISIT_CAR_INFO1 = "tb_visit_car_info_carnumber_idx";
        public static final String IDX_VISIT_CAR_INFO2 = "tb_visit_car_info_indt_idx";
        public static final String IDX_VISIT_CAR_INFO3 = "tb_visit_car_info_outdt_idx";

        /**
         * Columns found only in the visit table.
         */
        public static final String IN_DT = "in_dt";
        public static final String OUT_DT = "out_dt";
        public static final String VISIT_TYPE = "v_type";

        /**
         * Visit table: car_number is the only required column, and in_dt and out_dt are text, so
         * range tests on them compare strings.
         */
        public static final String _CREATE_TABLE_VISIT_CAR_INFO =
                "create table "+TB_VISIT_CAR_INFO+"("
                        +CAR_NUMBER+" text not null, "
                        +CAR_PHONE+" text, "
                        +CAR_MEMO+" text, "
                        +VISIT_TYPE+" text, "
                        +IN_DT+" text, "
                        +OUT_DT+" text, "
                        +REG_TIME+" text, "
                        +UPD_TIME+ " text  );";

        // visit_car_info 테이블
        public static final String _CREATE_INDEX_TB_VISIT_CAR_INFO_CARNUMBER =
                "create index "+IDX_VISIT_CAR_INFO1+" on "+TB_VISIT_CAR_INFO+"("+CAR_NUMBER+");";
        /**
         * Indexes on the entry and exit time columns, built after the table in
         * createTableVisitCarInfo.
         */
        public static final String _CREATE_INDEX_TB_VISIT_CAR_INFO_INDT =
                "create index "+IDX_VISIT_CAR_INFO2+" on "+TB_VISIT_CAR_INFO+"("+IN_DT+");";
        public static final String _CREATE_INDEX_TB_VISIT_CAR_INFO_OUTDT =
                "create index "+IDX_VISIT_CAR_INFO3+" on "+TB_VISIT_CAR_INFO+"("+OUT_DT+");";


    }
}
