/*
 * A paging source factory for searchPackages: each invoke returns a new DAO source for the
 * captured query, since a Pager needs a fresh source after each invalidation.
 */
package app.pinlock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** @noinspection ALL*/
public final class PackageSearchFunction extends Lambda implements Function0 {
  public final AppInfoViewModel viewModel;
  public final String query;
  public PackageSearchFunction(AppInfoViewModel viewModel, String query) {
    super(0);
    this.viewModel = viewModel;
    this.query = query;
  }
  @Override
  public Object invoke() {
    return viewModel.appInfoRepo.appInfoDao.searchPackages(query);
  }
}
