/*
 * Supplies the AppDatabase singleton, reusing the static AppDatabase.instance when set and
 * otherwise building it from the Android context under AppDatabase.LOCK.
 */
package app.di;

import android.content.Context;

import com.lanrivel.privacyLock.database.AppDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DatabaseProvider extends Lambda<AppDatabase> implements Function2<Scope, ParametersHolder, AppDatabase> {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public DatabaseProvider() {
        super(2);
    }

    @Override
    public final AppDatabase invoke(Scope $this$single, ParametersHolder it) {
        Context context = ModuleExtKt.androidContext($this$single);
        // Lazily builds the shared database instance with double-checked locking.
        AppDatabase database = AppDatabase.instance;
        if (database == null) {
            synchronized (AppDatabase.LOCK) {
                // Re-read inside the lock: another thread may have built and stored the database
                // after the unsynchronized check, and this read stops a second build.
                database = AppDatabase.instance;
                if (database == null) {
                    database = AppDatabase.buildDatabase(context);
                    // Stored before the lock is released, so later calls take the fast path and
                    // skip the lock.
                    AppDatabase.instance = database;
                }
            }
        }
        return database;
    }
}
