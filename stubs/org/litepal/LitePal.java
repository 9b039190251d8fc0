// Stand-in for LitePal: a small working ORM over android.database.sqlite. One database file, one
// table per model class (made from its declared fields), conditions are a where clause with "?"
// placeholders followed by its arguments, and values are always bound as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.ModelTable;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

public class LitePal {

    /** The app ships no litepal.xml, so the database name is fixed. */
    private static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        synchronized (LitePal.class) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
            if (sHelper != null) {
                sHelper.close();
                sHelper = null;
            }
        }
        ModelTable.reset();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            // Both callbacks are empty and the version stays 1, so no tables come from the
            // database's creation or an upgrade; each model table is made by ModelTable on its
            // first use, not from a litepal.xml mapping as in LitePal.
            sHelper = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return ModelTable.update(modelClass, values, conditions);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> ModelTable.delete(modelClass, conditions));
    }
}
