// Stand-in for Amazon WhisperLink's (Fling SDK's) hash services store, which no registry serves: its database.
package storage;

import android.database.sqlite.SQLiteDatabase;

public final class HashServiceProvider {
    public SQLiteDatabase database;
}
