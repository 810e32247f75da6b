/*
 * Keeps device auth records in a SQLite table with a uuid text key and a blob column, through
 * SQLiteOpenHelper. openDatabase stores a writable handle in the static database field, caps its
 * size and sets the static ready flag, and callers read both fields directly. onCreate builds the
 * table, and onUpgrade drops and rebuilds it, so any version change discards all stored rows.
 */
package service.auth;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import binding.ItemBinding;
import logging.DiscoveryLog;
import value.IntValue;

public final class DeviceAuthDatabase extends SQLiteOpenHelper {
   /**
    * Static, so every instance shares one handle, and whichever instance opened last owns it.
    */
   public static SQLiteDatabase database;
   public static boolean ready;

   static {
      new ItemBinding(new IntValue(1));
   }

   public final synchronized void openDatabase() {
      try {
         // A handle that is already open is closed through this helper before a new one is taken,
         // so repeated calls do not stack open handles.
         if (database != null) {
            this.close();
         }

         database = this.getWritableDatabase();
         // 10 MiB
         database.setMaximumSize(10485760L);
         // Set only after both the open and the size cap succeed, so a failure leaves ready as it
         // was, which is false if no open has ever worked.
         ready = true;
      } catch (Exception e) {
         // The error is logged and not rethrown, so callers must check ready rather than expect an
         // exception.
         DiscoveryLog.error("AuthDataStorageProviderImpl", "Error occured attempting to open databse", e);
      }

   }

   public DeviceAuthDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
      super(context, name, factory, version);
   }

   @Override
   public final void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
   }

   @Override
   public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      db.execSQL("DROP TABLE IF EXISTS deviceAuthRecords");
      db.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
   }
}
