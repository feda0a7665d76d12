/*
 * Declares two root-scope Koin singletons, ContentResolver and SharedPreferences, each built on
 * first lookup by its provider from the Android context. invoke wraps each provider in a
 * BeanDefinition, puts that in a SingleInstanceFactory and indexes it under its class. The untyped
 * invoke is the Function1 bridge that Koin's module builder calls.
 */
package app.di;

import android.content.ContentResolver;
import android.content.SharedPreferences;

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

public final class AndroidModule extends Lambda implements Function1 {
    public static final AndroidModule INSTANCE = new AndroidModule();

    public AndroidModule() {
        // Arity 1: the module builder passes one argument, the Module being filled.
        super(1);
    }

    public final void invoke(Module $this$module) {
        BeanDefinition definition =
                new BeanDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(ContentResolver.class),
                        null,
                        ContentResolverProvider.INSTANCE,
                        Kind.Singleton,
                        CollectionsKt.emptyList());

        // SingleInstanceFactory caches the first instance, so every later get of ContentResolver
        // returns the same object.
        SingleInstanceFactory factory = new SingleInstanceFactory<>(definition);
        $this$module.indexPrimaryType(factory);
        // AllModules builds this module with createdAtStart false, so there this branch is skipped
        // and creation waits for the first lookup.
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }
        BeanDefinition definition2 =
                new BeanDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(SharedPreferences.class),
                        null,
                        PreferencesProvider.INSTANCE,
                        Kind.Singleton,
                        CollectionsKt.emptyList());

        SingleInstanceFactory factory2 = new SingleInstanceFactory<>(definition2);
        $this$module.indexPrimaryType(factory2);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory2);
        }
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Module) p1);
        return Unit.INSTANCE;
    }
}
