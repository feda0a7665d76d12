package app.session;

/**
 * Bundle part of a DefaultBundleProvider.
 */
public class SessionBundle {
}
