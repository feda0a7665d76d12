package data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An installed app: its package, the label shown for it, and whether it is locked.
 */
@Entity(tableName = "app_info")
public class AppInfo {
    /**
     * The package is the key, so there is one row per package.
     */
    @PrimaryKey
    @NonNull
    public String packageName;
    public String label;
    /**
     * False for newly found apps. LockDao's ignored inserts keep an existing flag.
     */
    public boolean locked;

    public AppInfo(@NonNull String packageName, String label, boolean locked) {
        this.packageName = packageName;
        this.label = label;
        this.locked = locked;
    }
}
