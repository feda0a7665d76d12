/*
 * Builds the LockUseCase by resolving LockDao from the Koin scope and passing it to the
 * constructor; RepositoryModule registers this as a singleton.
 */
package app.di;

import data.LockDao;

import domain.LockUseCase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class RepositoryProvider extends Lambda<LockUseCase> implements Function2<Scope, ParametersHolder, LockUseCase> {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();

    public RepositoryProvider() {
        super(2);
    }

    @Override
    public final LockUseCase invoke(Scope $this$single, ParametersHolder it) {
        // Resolving LockDao in turn resolves AppDatabase, so the first use may open the database.
        return new LockUseCase((LockDao) $this$single.get(Reflection.getOrCreateKotlinClass(LockDao.class), null, null));
    }
}
