/*
 * Registers AppInfoViewModel and LockViewModel as root-scope Koin factories, so every lookup runs
 * the matching provider and returns a fresh instance. Unlike the singleton modules, this has no
 * eager-creation step. The untyped invoke is the Function1 bridge the module builder calls.
 */
package app.di;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

import app.pinlock.AppInfoViewModel;
import app.pinlock.LockViewModel;

public final class ViewModelModule extends Lambda implements Function1 {
    public static final ViewModelModule INSTANCE = new ViewModelModule();

    public ViewModelModule() {
        super(1);
    }

    public final void invoke(Module $this$module) {
        // Factory kind: each lookup builds a new AppInfoViewModel.
        BeanDefinition definition = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AppInfoViewModel.class), null, AppInfoViewModelProvider.INSTANCE, Kind.Factory, CollectionsKt.emptyList());
        // FactoryInstanceFactory keeps no instance, yet the LockUseCase each new view model
        // receives is still the shared singleton.
        $this$module.indexPrimaryType(new FactoryInstanceFactory<>(definition));
        BeanDefinition definition2 =
                new BeanDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(LockViewModel.class),
                        null,
                        PrefsViewModelProvider.INSTANCE,
                        Kind.Factory,
                        CollectionsKt.emptyList());

        // Each LockViewModel is new, but the SharedPreferences it receives is the AndroidModule
        // singleton.
        $this$module.indexPrimaryType(new FactoryInstanceFactory<>(definition2));
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Module) p1);
        return Unit.INSTANCE;
    }
}
