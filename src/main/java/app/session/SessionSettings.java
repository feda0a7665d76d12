package app.session;

/**
 * Settings part of a DefaultBundleProvider.
 */
public class SessionSettings {
}
