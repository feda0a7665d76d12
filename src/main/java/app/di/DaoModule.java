/*
 * Registers LockDao as a root-scope Koin singleton, which DaoProvider builds from the AppDatabase
 * singleton on first lookup. The untyped invoke is the Function1 bridge used by the module
 * builder.
 */
package app.di;

import data.LockDao;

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

public final class DaoModule extends Lambda implements Function1 {
    public static final DaoModule INSTANCE = new DaoModule();

    public DaoModule() {
        super(1);
    }

    public final void invoke(Module $this$module) {
        BeanDefinition definition =
                new BeanDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(LockDao.class),
                        null,
                        DaoProvider.INSTANCE,
                        Kind.Singleton,
                        CollectionsKt.emptyList());

        // The singleton factory keeps the first LockDao, so DaoProvider runs at most once per Koin
        // application.
        SingleInstanceFactory factory = new SingleInstanceFactory<>(definition);
        $this$module.indexPrimaryType(factory);
        // The DAO is queued for eager creation at Koin start only when the enclosing module was
        // declared createdAtStart.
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
