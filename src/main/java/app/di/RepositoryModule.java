/*
 * Registers LockUseCase as a root-scope Koin singleton built by RepositoryProvider, which wraps
 * the LockDao singleton. AppInfoViewModelProvider resolves it from here. The untyped invoke is the
 * Function1 bridge the module builder calls with the Module.
 */
package app.di;

import domain.LockUseCase;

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

public final class RepositoryModule extends Lambda implements Function1 {
    public static final RepositoryModule INSTANCE = new RepositoryModule();

    public RepositoryModule() {
        super(1);
    }

    /**
     * With a null qualifier, the use case is looked up by type alone.
     */
    public final void invoke(Module $this$module) {
        BeanDefinition definition =
                new BeanDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(LockUseCase.class),
                        null,
                        RepositoryProvider.INSTANCE,
                        Kind.Singleton,
                        CollectionsKt.emptyList());

        // Holds one LockUseCase per Koin application once it is first requested.
        SingleInstanceFactory factory = new SingleInstanceFactory<>(definition);
        $this$module.indexPrimaryType(factory);
        // RepositoryModules builds this module with createdAtStart false, so there this
        // eager-creation step is skipped.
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
