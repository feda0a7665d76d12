/*
 * Koin factory function that returns the ContentResolver of the Android context bound to the
 * scope; AndroidModule registers it as a singleton.
 */
package app.di;

import android.content.ContentResolver;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ContentResolverProvider extends Lambda<ContentResolver> implements Function2<Scope, ParametersHolder, ContentResolver> {
    public static final ContentResolverProvider INSTANCE = new ContentResolverProvider();

    public ContentResolverProvider() {
        super(2);
    }

    @Override
    public final ContentResolver invoke(Scope $this$single, ParametersHolder it) {
        // The Koin application must have been started with an Android context for this lookup to
        // succeed.
        return ModuleExtKt.androidContext($this$single).getContentResolver();
    }
}
