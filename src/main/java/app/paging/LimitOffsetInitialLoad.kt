/*
 * Loads the first page inside one transaction, so the row count and the page rows come from the
 * same snapshot.
 */
package app.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.withTransaction

internal suspend fun LimitOffsetPagingSource<Any>.initialLoad(
    params: PagingSource.LoadParams<Int>
): PagingSource.LoadResult<Int, Any> {
    return db.withTransaction {
        // Count number of items in the query.
        val sql = "SELECT COUNT(*) FROM ( ${sourceQuery.sql} )"
        val sqLiteQuery = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount)
        sqLiteQuery.copyArgumentsFrom(sourceQuery)
        val cursor: Cursor = db.query(sqLiteQuery, null)
        // A cursor with no row counts as 0; the cursor and pooled query are released even if
        // reading throws.
        val itemCount = try {
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            sqLiteQuery.release()
        }
        // Caching the count makes later loads skip this counting path.
        this.itemCount.set(itemCount)

        // Perform actual load.
        loadFromDb(params, itemCount)
    }
}
