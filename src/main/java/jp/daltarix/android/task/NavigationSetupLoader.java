/*
 * Loader that prepares the data for the first screen on a background thread. Each start forces a
 * load. The load clears every WebApiManager cache entry, reads InitialSettings and fetches the
 * Member from the web API only for members; non-members get a default Member. If the member is not
 * in maternity mode, it removes stored maternity data. The result is bundled into a
 * NavigationBuildInfoContainer, or null on failure.
 */
package jp.daltarix.android.task;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import jp.daltarix.android.dao.MaternityDao;
import jp.daltarix.android.model.ApiConfig;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.InitialSettings;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.NavigationBuildInfoContainer;
import jp.daltarix.android.webapi.WebApiManager;

import timber.log.Timber;

/**
 * 初回遷移画面設定用Loader<br>
 *  - InitialSettingsの取得<br>
 *  - Memberの取得(webAPI)
 */
public class NavigationSetupLoader extends AsyncTaskLoader<NavigationBuildInfoContainer> {

    private Context mContext;
    private ApiConfig mApiConfig;

    /**
     * Constructor
     */
    public NavigationSetupLoader(Context context, ApiConfig apiConfig) {
        super(context);
        mContext = context;
        mApiConfig = apiConfig;
    }

    /**
     * 非同期読み込み
     */
    @Override
    protected void onStartLoading() {
        // forceLoad runs on every start and no earlier result is kept, so every start triggers a
        // full reload, including the cache wipe.
        forceLoad();
    }

    /**
     * 読み込みを実行
     */
    @Override
    public NavigationBuildInfoContainer loadInBackground() {
        // WebAPIのキャッシュは全て削除
        WebApiManager.getInstance(mContext).removeAllCache();

        ApplicationSetting applicationSetting = new ApplicationSetting(mContext);
        try {
            InitialSettings settings = new InitialSettings(mContext);
            Member member;
            // Non-members get a default Member, and its isMaternity value decides whether the
            // maternity data is deleted below.
            if (applicationSetting.isMembership()) {
                member = Member.getMemberWithWebApi(mContext, mApiConfig);
            } else {
                member = new Member();
            }
            // マタニティ保存済みの場合、WebAPIから削除する
            MaternityDao dao = new MaternityDao(mContext);
            if (!member.isMaternity() && dao.isExistMaternityData()) {
                // 保存済みの場合、クライアント側のデータは削除する
                try {
                    // The transaction wraps the deletion. A failure is logged and rolled back, but
                    // loading continues and the container is still returned.
                    dao.startTransaction();
                    dao.deleteFromWebAPI();
                    dao.endTransaction();
                } catch (Exception e) {
                    Timber.e(e);
                    dao.rollbackTransaction();
                }
            }
            return new NavigationBuildInfoContainer(settings, member);
        } catch (Exception e) {
            Timber.e(e);
            // Any failure while reading settings or fetching the member gives null, so the
            // loader's consumer must handle a null result.
            return null;
        }
    }
}
