/*
 * Holds a timestamp, settings and two session bundles, all fixed at construction. It serves the
 * two bundles through BundleProvider, while the timestamp and settings are exposed only as public
 * fields.
 */
package app.session;

public class DefaultBundleProvider implements BundleProvider{

    public final long timestamp;
    public final SessionSettings settings;
    public final SessionBundle primary;
    public final SessionBundle secondary;
    // The two trailing ints are accepted but not stored.
    public DefaultBundleProvider(long timestamp, SessionSettings settings,
                                 SessionBundle primary,
                                 SessionBundle secondary,
                                 int unusedFirst, int unusedSecond){

        this.timestamp = timestamp;
        this.settings = settings;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Returns the bundle given to the constructor, unchanged and possibly null.
     */
    @Override
    public SessionBundle getPrimary() {
        return primary;
    }

    @Override
    public SessionBundle getSecondary() {
        return secondary;
    }
}
