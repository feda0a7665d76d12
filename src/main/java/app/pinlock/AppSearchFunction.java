package app.pinlock;

/** @noinspection ALL*/
public final class AppSearchFunction extends g7.i_2 implements f7.a_2 {
  public final AppInfoViewModel viewModel;
  public final String query;

  public AppSearchFunction(AppInfoViewModel viewModel, String query) {
    super(0);
    this.viewModel = viewModel;
    this.query = query;
  }

  @Override
  public Object a() {
    return this.viewModel.appInfoRepo.appInfoDao.searchApps(this.query);
  }
}
