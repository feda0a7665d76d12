// Stand-in for room-paging's LimitOffsetPagingSource: no served version has the members that the
// load functions of app/paging read. Room's compiler builds the DAO's paging sources on it; its
// load runs through app.paging.load.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import app.paging.load as loadRows

/** What a load answers once the source has been invalidated. */
internal val INVALID: PagingSource.LoadResult<Any, Any> = PagingSource.LoadResult.Invalid()

abstract class LimitOffsetPagingSource<Value : Any>(
    internal val sourceQuery: RoomSQLiteQuery,
    internal val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {
    /** Rows the query had when first counted; -1 until then. */
    internal val itemCount = AtomicInteger(-1)
    internal val registeredObserver = AtomicBoolean(false)
    internal val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    /** Turns the rows of one page into items. */
    protected abstract fun convertRows(cursor: Cursor): List<Value>

    @Suppress("UNCHECKED_CAST")
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        (this as LimitOffsetPagingSource<Any>).loadRows(params) as LoadResult<Int, Value>

    /** Reads the page that [params] asks for out of [itemCount] rows. */
    internal fun loadFromDb(params: LoadParams<Int>, itemCount: Int): LoadResult<Int, Value> {
        val key = params.key ?: 0
        var limit = params.loadSize
        val offset = when (params) {
            is LoadParams.Prepend -> {
                limit = minOf(key, params.loadSize)
                key - limit
            }
            is LoadParams.Append -> key
            is LoadParams.Refresh -> if (key >= itemCount) maxOf(0, itemCount - params.loadSize) else key
        }
        val argCount = sourceQuery.argCount
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", argCount + 2)
        query.copyArgumentsFrom(sourceQuery)
        query.bindLong(argCount + 1, limit.toLong())
        query.bindLong(argCount + 2, offset.toLong())
        val cursor = db.query(query, null)
        val rows = try {
            convertRows(cursor)
        } finally {
            cursor.close()
            query.release()
        }
        val end = offset + rows.size
        return LoadResult.Page(
            data = rows,
            prevKey = if (offset > 0 && rows.isNotEmpty()) offset else null,
            nextKey = if (rows.isEmpty() || rows.size < limit || end >= itemCount) null else end,
            itemsBefore = offset,
            itemsAfter = maxOf(0, itemCount - end)
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    override val jumpingSupported: Boolean
        get() = true
}
