/*
 * Routes each page load, registering the weak invalidation observer only once; a negative cached
 * count means no count yet, so the counting initial load runs.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.room.paging.INVALID
import androidx.room.paging.LimitOffsetPagingSource

suspend fun LimitOffsetPagingSource<Any>.load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, Any> {
    if (registeredObserver.compareAndSet(false, true)) {
        db.invalidationTracker.addWeakObserver(observer)
    }
    val itemCount = this.itemCount.get()
    return if (itemCount < 0) {
        initialLoad(params)
    } else {
        val result = loadFromDb(params, itemCount)
        // Syncing tracker versions after the read lets a table change invalidate this source, so
        // INVALID replaces rows that may be stale.
        db.invalidationTracker.refreshVersionsSync()
        @Suppress("UNCHECKED_CAST")
        if (invalid) INVALID as PagingSource.LoadResult<Int, Any> else result
    }
}
