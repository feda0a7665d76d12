package app.pinlock;

import android.content.SharedPreferences;

import androidx.lifecycle.l0_2;

import data.AppInfoRepository;

public final class AppInfoViewModel extends l0_2 {
  public final AppInfoRepository appInfoRepo;
  public final SharedPreferences prefs;

  public AppInfoViewModel(AppInfoRepository appInfoRepo, SharedPreferences prefs) {
    super();
    this.appInfoRepo = appInfoRepo;
    this.prefs = prefs;
  }
}
