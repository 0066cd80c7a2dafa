/*
 * Classifies the current network as UNAVAILABLE, WIFI or CELLULAR through a replaceable static
 * Resolver, and checks connectivity through ConnectionChecker. DefaultResolver first asks
 * isNetworkConnected about the active network, then inspects that network's capabilities for a
 * Wi-Fi transport. Lookup failures, including an empty context, are logged through Logger.instance
 * and reported as not connected or UNAVAILABLE rather than thrown. ConnectivityChecker reuses
 * DefaultResolver's connectivity check with an application context.
 */
package jp.obnotia.sscore.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import jp.obnotia.sscore.type.Optional;

import logging.Logger;

/**
 * デヴァイスのネットワークタイプを解決します。
 */
public abstract class NetworkTypeResolver {
    public enum NetworkType {
        /**
         * ネットワークが利用不可能な状態です。
         */
        UNAVAILABLE,
        /**
         * 無線ネットワークで接続されていることを表します。
         */
        WIFI,
        /**
         * 携帯キャリアを利用したネットワーク接続であることを表します。（方式問わず）
         */
        CELLULAR,
    }

    public interface Resolver {
        /**
         * 現在のネットワークタイプを取得します。
         *
         * @param context ネットワークタイプの取得に使用されます。
         * @return 現在のネットワークタイプを返却します。
         */
        @SuppressWarnings("unused")
        NetworkType resolve(Optional<Context> context);
    }

    public interface ConnectionChecker {

        /**
         * 接続の可否を確認します。
         *
         * @return 接続可の場合はtrueを、接続不可の場合はfalseを返却します。
         */
        @SuppressWarnings("unused")
        boolean isConnected2();

    }

    /**
     * Assigning a Resolver here before getInstance runs makes getInstance return it; otherwise a
     * DefaultResolver is created on first use.
     */
    public static Resolver resolver;

    /**
     * ネットワークタイプの解決に使用されている Resolver のインスタンスを取得します。
     *
     * @return Resolver のインスタンスを返却します。
     */
    public synchronized static Resolver getInstance() {
        if (resolver == null) {
            resolver = new DefaultResolver();
        }

        return resolver;
    }

    public static final class DefaultResolver implements Resolver {

        @Override
        public NetworkType resolve(final Optional<Context> context) {

            if (!isNetworkConnected(context)) {
                return NetworkType.UNAVAILABLE;
            }

            try {
                final ConnectivityManager manager = (ConnectivityManager) context.get().getSystemService(Context.CONNECTIVITY_SERVICE);

                // Null capabilities make get throw, and the catch below turns that into
                // UNAVAILABLE.
                final NetworkCapabilities capabilities = Optional.ofNullable(manager.getNetworkCapabilities(manager.getActiveNetwork())).get();

                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return NetworkType.WIFI;
                }

            } catch (final Exception e) {
                Logger.instance.error("Failed to get network connection type.", e);
                return NetworkType.UNAVAILABLE;
            }

            return NetworkType.CELLULAR;
        }

        /**
         * False when the context is empty, there is no active network, or any call throws;
         * otherwise the active NetworkInfo's isConnected value.
         */
        public boolean isNetworkConnected(final Optional<Context> context) {
            try {
                final ConnectivityManager manager = (ConnectivityManager) context.get().getSystemService(Context.CONNECTIVITY_SERVICE);

                final Optional<NetworkInfo> activeNetwork = Optional.ofNullable(manager.getActiveNetworkInfo());
                return activeNetwork.get().isConnected();

            } catch (final Exception e) {
                Logger.instance.error("Failed to check network connection.", e);
                return false;
            }
        }
    }

    /**
     * 現在のデバイスのネットワークの接続状態を取得するクラスです。
     *
     * @echo
     * @nodoc
     */
    public static final class ConnectivityChecker implements ConnectionChecker {

        public final Context context;

        /**
         * A separate DefaultResolver, so replacing the static resolver does not change this check.
         */
        public final DefaultResolver resolver = new DefaultResolver();

        /**
         * 引数contextから、デバイスのネットワークの接続状態を取得するインスタンスを初期化します。
         *
         * @param context デバイスのネットワークの接続状態の取得に使用されます。
         */
        public ConnectivityChecker(final Context context) {
            // Dereferences context, so a non-null one is required; keeping the application context
            // avoids holding an Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean isConnected2() {
            return resolver.isNetworkConnected(Optional.ofNullable(context));
        }
    }

}
