package app.session;

import k0.p_2;

public interface BundleProvider {
  p_2 getPrimary();
  SessionBundle getSecondary();
}
