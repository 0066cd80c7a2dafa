/*
 * Builds an AppInfo of package name, app label, version name and version code from the
 * PackageManager and hands it to the caller as a Result. requestAppInfo posts buildAppInfo to the
 * main looper, so the result always arrives later on the main thread. A missing context or an
 * unknown package yields an error Result with AppInfoException instead.
 */
package jp.obnotia.sscore.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import jp.obnotia.sscore.type.Optional;

import appinfo.AppInfo;

import result.Result;

/**
 * アプリケーション情報を提供します。
 */
public final class AppInfoProvider extends SSCoreAppInfoProvidable {

    /**
     * Empty when the constructor got null; buildAppInfo then reports an error instead of reading
     * package data.
     */
    public final Optional<Context> context;

    /**
     * AppInfoを返却するインスタンスを初期化します。
     *
     * @param context アプリケーション情報の取得に使用されます。
     */
    public AppInfoProvider(final Context context) {
        this.context = Optional.ofNullable(context);
    }

    /**
     * With a null callback nothing is reported; on the success path that check comes after the
     * package lookup, so the lookup still runs.
     */
    private void buildAppInfo(final AppInfoCallback callback) {

        final Result result;

        if (this.context.isEmpty()) {
            if (callback == null) {
                return;
            }
            result = Result.error(new AppInfoException("The AppInfo instance isn't created because the context is null."));

        } else {
            final Context context = this.context.unwrap();

            final PackageManager pm = context.getPackageManager();

            final PackageInfo packageInfo;
            try {
                // Flag 0 requests no extra package details; only versionName and versionCode are
                // read from the result.
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {

                if (callback != null) {
                    callback.onResult(Result.error(new AppInfoException(e.toString())));
                }

                return;
            }

            // A null package name or versionName becomes an empty string, so AppInfo never
            // receives null for either.
            final AppInfo appInfo = new AppInfo(
                    (String) Optional.ofNullable(context.getPackageName()).orElse(""),
                    pm.getApplicationLabel(context.getApplicationInfo()).toString(),
                    (String) Optional.ofNullable(packageInfo.versionName).orElse(""),
                    packageInfo.versionCode);

            if (callback == null) {
                return;
            }

            result = Result.success(appInfo);
        }

        callback.onResult(result);
    }

    @Override
    public void requestAppInfo(final AppInfoCallback callback) {
        // メインスレッド上で非同期に取得する
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                buildAppInfo(callback);
            }
        });
    }
}
