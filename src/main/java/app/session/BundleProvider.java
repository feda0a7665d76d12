/*
 * Supplies a primary and a secondary SessionBundle.
 */
package app.session;

public interface BundleProvider {
  SessionBundle getPrimary();
  SessionBundle getSecondary();
}
