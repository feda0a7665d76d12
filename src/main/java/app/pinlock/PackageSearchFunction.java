package app.pinlock;

import data.AppInfoRepository;

/** @noinspection ALL*/
public final class PackageSearchFunction extends g7.i_2 implements f7.a_2 {
  public final AppInfoViewModel viewModel;
  public final String query;
  public PackageSearchFunction(AppInfoViewModel viewModel, String query) {
    super(0);
    this.viewModel = viewModel;
    this.query = query;
  }
  @Override
  public Object a() {
    AppInfoRepository repo = viewModel.appInfoRepo;
    return repo.appInfoDao.searchPackages(query);
  }
}
