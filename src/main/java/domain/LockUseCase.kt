package domain

import androidx.lifecycle.LiveData
import data.AppInfo
import data.LockDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The one repository of the app: installed apps and their locked flag, kept by [appInfoDao].
 */
class LockUseCase(@JvmField val appInfoDao: LockDao) {
    /**
     * Room's LiveData runs its query off the main thread by itself, so no dispatcher is needed.
     */
    fun getLockedApps(): LiveData<List<AppInfo>> = appInfoDao.getLockedApps()

    /**
     * These DAO calls block, and Room refuses them on the main thread, hence IO.
     */
    suspend fun storeApps(apps: List<AppInfo>) = withContext(Dispatchers.IO) { appInfoDao.insertApps(apps) }

    suspend fun lockApp(packageName: String) = withContext(Dispatchers.IO) { appInfoDao.setLocked(packageName, true) }

    suspend fun toggleLock(packageName: String) = withContext(Dispatchers.IO) { appInfoDao.toggleLocked(packageName) }
}
