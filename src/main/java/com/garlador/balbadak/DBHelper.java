/*
 * SQLite helper for the local "balbadakDB.db" database at schema version 1. onCreate builds the
 * BA_MISSION table by concatenating its column definitions into one statement. onUpgrade drops
 * that table and creates it again, so raising the version discards all stored mission rows.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DBHelper extends SQLiteOpenHelper {
		String query = null;
			
		public DBHelper(Context context) {
			// Passing a null factory gives default cursors; changing the version from 1 triggers
			// onUpgrade, which clears the table.
			super(context, "balbadakDB.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			// Mission table
			String query = "CREATE TABLE BA_MISSION ";
			// SQLite maps int(n) to INTEGER affinity and varchar(n) to TEXT and does not enforce
			// the sizes, so longer values are still stored.
			query = query + "(PTM_NUM int(20) NOT NULL,";    // 미션 번호
			query = query + "PTM_TYPE int(4),";
			query = query + "PTS_NUM int(20),";
			query = query + "PTM_NATION varchar(10),";
			query = query + "PTM_SCORE int(2),";
			query = query + "PTM_AUTO varchar(2),";
			query = query + "PTM_WHERE varchar(20),";
			query = query + "PTM_HINT1 varchar(1024),";
		    query = query + "PTM_HINT1_TYPE varchar(4),";
		    query = query + "PTM_QUESTION varchar(1024),";
		    query = query + "PTM_CORRECT varchar(256),";
		    query = query + "PTM_CHO_1 varchar(512),";
		    query = query + "PTM_CHO_2 varchar(512),";
		    query = query + "PTM_CHO_3 varchar(512),";
		    query = query + "PTM_CHO_4 varchar(512),";
			query = query + "PTM_PREVIOUS int(20),";
		    query = query + "PTM_LEVEL varchar(2),";
		    query = query + "PTM_STATUS int(2),";
		    query = query + "PTM_RDATE varchar(30),";
			query = query + "PTM_GPS1 varchar(100),";
		    query = query + "PTM_GPS2 varchar(100),";
		    query = query + "PTM_MARKER1 varchar(50),";
		    query = query + "PTM_MARKER2 varchar(50),";
		    query = query + "PTM_MARKER3 varchar(50),";
		    // Only PTM_NUM and PTM_TIME are NOT NULL and no primary key is declared, so duplicate
		    // mission numbers are accepted.
		    query = query + "PTM_TIME varchar(4) NOT NULL);";
			database.execSQL(query);

		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// Drop then create means the table matches the current schema, but the existing data
			// is lost.
			database.execSQL("drop table if exists BA_MISSION");
			onCreate(database);
		}

	
	
}
