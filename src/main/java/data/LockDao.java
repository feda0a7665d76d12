package data;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LockDao {
    /** Locked apps whose label matches the LIKE pattern. */
    @Query("SELECT * FROM app_info WHERE locked = 1 AND label LIKE :query ORDER BY label")
    PagingSource<Integer, AppInfo> searchApps(String query);

    /** Every stored app whose label matches the LIKE pattern. */
    @Query("SELECT * FROM app_info WHERE label LIKE :query ORDER BY label")
    PagingSource<Integer, AppInfo> searchPackages(String query);

    /**
     * Room runs this again after any write to app_info, not just writes to locked rows.
     */
    @Query("SELECT * FROM app_info WHERE locked = 1")
    LiveData<List<AppInfo>> getLockedApps();

    /** Apps already stored keep their locked flag. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertApps(List<AppInfo> apps);

    /**
     * No row changes when the package is not stored.
     */
    @Query("UPDATE app_info SET locked = :locked WHERE packageName = :packageName")
    void setLocked(String packageName, boolean locked);

    /**
     * NOT flips the stored 0 or 1. An unknown package changes nothing.
     */
    @Query("UPDATE app_info SET locked = NOT locked WHERE packageName = :packageName")
    void toggleLocked(String packageName);
}
