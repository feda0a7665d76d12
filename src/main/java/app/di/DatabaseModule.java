/*
 * Registers AppDatabase as an unqualified root-scope Koin singleton that DatabaseProvider creates
 * on first lookup. LockDao, and through it LockUseCase, depend on this definition. The untyped
 * invoke bridges Function1 for the module builder.
 */
package app.di;

import com.lanrivel.privacyLock.database.AppDatabase;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

public final class DatabaseModule extends Lambda implements Function1 {
    public static final DatabaseModule INSTANCE = new DatabaseModule();

    public DatabaseModule() {
        super(1);
    }

    public final void invoke(Module $this$module) {
        BeanDefinition definition =
                new BeanDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(AppDatabase.class),
                        null,
                        DatabaseProvider.INSTANCE,
                        Kind.Singleton,
                        CollectionsKt.emptyList());

        // Koin's singleton cache sits on top of the provider's own static instance check, so
        // repeated gets return one database.
        SingleInstanceFactory factory = new SingleInstanceFactory<>(definition);
        $this$module.indexPrimaryType(factory);
        // Eager creation is queued only when the module is flagged createdAtStart; otherwise the
        // database is opened on first lookup.
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Module) p1);
        return Unit.INSTANCE;
    }
}
