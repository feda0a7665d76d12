/*
 * Resolves the AppDatabase singleton from the Koin scope and returns its lockDao; DaoModule
 * registers this as the LockDao provider.
 */
package app.di;

import com.lanrivel.privacyLock.database.AppDatabase;

import data.LockDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DaoProvider extends Lambda<LockDao> implements Function2<Scope, ParametersHolder, LockDao> {
    public static final DaoProvider INSTANCE = new DaoProvider();

    public DaoProvider() {
        super(2);
    }

    @Override
    public final LockDao invoke(Scope $this$single, ParametersHolder it) {
        // Fails if no AppDatabase definition is loaded, so the database module must be in the same
        // Koin application.
        return ((AppDatabase)
                $this$single.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).lockDao();
    }
}
