package app.session;

import k0.p_2;

public class DefaultBundleProvider implements BundleProvider{

    public final long timestamp;
    public final SessionSettings settings;
    public final p_2 primary;
    public final SessionBundle secondary;
    // The two trailing ints are accepted but not stored.
    public DefaultBundleProvider(long timestamp, SessionSettings settings,
                                 p_2 primary,
                                 SessionBundle secondary,
                                 int unusedFirst, int unusedSecond){

        this.timestamp = timestamp;
        this.settings = settings;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public p_2 getPrimary() {
        return primary;
    }

    @Override
    public SessionBundle getSecondary() {
        return secondary;
    }
}
