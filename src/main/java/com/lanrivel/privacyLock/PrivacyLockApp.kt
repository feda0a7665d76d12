package com.lanrivel.privacyLock

import android.app.Application
import app.di.AllModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Starts Koin with the application context and the app's module list.
 */
class PrivacyLockApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            // The application context, not an activity, so objects Koin holds never keep a
            // destroyed screen alive.
            androidContext(this@PrivacyLockApp)
            // The cast is unchecked. A non-Module element fails only when Koin reads the list.
            @Suppress("UNCHECKED_CAST")
            modules(AllModules.allModules.value as List<Module>)
        }
    }
}
