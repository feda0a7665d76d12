/*
 * Produces the full Koin module list for AllModules.allModules: the Android module, then the
 * database, repository and view-model module lists, in that order.
 */
package app.di;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.module.Module;

public final class ModuleListProvider extends Lambda<List<Module>> implements Function0<List<Module>> {
    public static final ModuleListProvider INSTANCE = new ModuleListProvider();

    public ModuleListProvider() {
        super(0);
    }

    @Override
    public final List<Module> invoke() {
        // A new list on each call; AllModules wraps this in lazy, so it is built once.
        ArrayList arrayList = new ArrayList();
        arrayList.add(AllModules.androidModule);
        arrayList.addAll(DatabaseModules.modules);
        arrayList.addAll(RepositoryModules.modules);
        arrayList.addAll(ViewModelModules.modules);
        return arrayList;
    }
}
