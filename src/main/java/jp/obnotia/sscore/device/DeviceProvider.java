/*
 * Collects a Device snapshot of connection type, locale, time zone, screen size in pixels and dp,
 * orientation, build and OS fields, SIM carrier code, network operator and CPU ABI, and returns it
 * as a Result. requestDevice posts buildDevice to the main looper, so the callback always runs
 * later on the main thread. Connection type comes from the shared NetworkTypeResolver instance,
 * and nullable platform strings are replaced with empty strings. A missing context gives an error
 * Result with DeviceException.
 */
package jp.obnotia.sscore.device;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import jp.obnotia.sscore.type.Optional;

import result.Result;

/**
 * デバイスの情報を提供します。
 */
public final class DeviceProvider extends SSCoreDeviceProvidable {

    /**
     * Empty when constructed with null; buildDevice then reports an error instead of reading
     * device data.
     */
    public final Optional<Context> context;

    /**
     * Deviceを返却するインスタンスを初期化します。
     *
     * @param context デバイス情報の取得に使用されます。
     */
    public DeviceProvider(final Context context) {
        this.context = Optional.ofNullable(context);
    }

    private void buildDevice(final DeviceCallback callback) {

        final Result result;

        if (this.context.isEmpty()) {
            if (callback == null) {
                return;
            }
            result = Result.error(new DeviceException("The Device instance isn't created because the context is null."));

        } else {
            final Context context = this.context.unwrap();

            // Uses whichever Resolver getInstance returns; UNAVAILABLE falls to the default branch
            // and becomes an empty connection type.
            final NetworkTypeResolver.NetworkType networkType = NetworkTypeResolver.getInstance().resolve(this.context);
            final String connectionType;
            switch (networkType) {
                case WIFI:
                    connectionType = "wifi";
                    break;
                case CELLULAR:
                    connectionType = "carrier";
                    break;
                default:
                    connectionType = "";
                    break;
            }

            final Resources resources = context.getResources();
            final DisplayMetrics metrics = resources.getDisplayMetrics();

            // Pixels divided by density, rounded to the nearest integer by adding 0.5 before
            // truncating: 1080 px at density 2.625 is 411.43 dp, plus 0.5 gives 411.93, so 411.
            final int widthDp = (int) ((float) metrics.widthPixels / metrics.density + 0.5f);
            final int heightDp = (int) ((float) metrics.heightPixels / metrics.density + 0.5f);

            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            final String carrier;
            {
                // The SIM operator string is the MCC followed by the MNC, and a dash goes after
                // the three-digit MCC, so 44010 becomes 440-10; an empty string stays empty.
                final String carrierIdString = telephonyManager.getSimOperator();
                if (carrierIdString.isEmpty()) {
                    carrier = "";
                } else {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(carrierIdString);
                    sb.insert(3, "-");
                    carrier = sb.toString();
                }
            }

            final String platformVersion;
            // The first entry of SUPPORTED_ABIS is the preferred ABI; Build.CPU_ABI is used when
            // the array is null or empty.
            final String[] supportedAbis = Build.SUPPORTED_ABIS;
            if (supportedAbis != null && supportedAbis.length > 0) {
                platformVersion = supportedAbis[0];
            } else {
                //noinspection deprecation
                platformVersion = Build.CPU_ABI;
            }

            final int architectureBit;
            final String[] abis = Build.SUPPORTED_64_BIT_ABIS;
            // 64 only when the preferred ABI appears in the 64-bit list, so arm64-v8a gives 64 and
            // armeabi-v7a gives 32.
            if (Arrays.asList(abis).contains(platformVersion)) {
                architectureBit = 64;
            } else {
                architectureBit = 32;
            }


            final Device device = new Device(
                    connectionType,
                    Locale.getDefault().getLanguage(),
                    Locale.getDefault().toString(),
                    (String) Optional.ofNullable(TimeZone.getDefault().getID()).orElse(""),
                    widthDp,
                    heightDp,
                    metrics.widthPixels,
                    metrics.heightPixels,
                    metrics.density,
                    Device.Orientation.from(resources.getConfiguration().orientation),

                    (String) Optional.ofNullable(Build.MODEL).orElse(""), // WARNING this may be null
                    (String) Optional.ofNullable(Build.MANUFACTURER).orElse(""), // WARNING this may be null
                    (String) Optional.ofNullable(Build.BRAND).orElse(""), // WARNING this may be null
                    "Android",
                    (String) Optional.ofNullable(Build.VERSION.RELEASE).orElse(""), // WARNING this may be null
                    Build.VERSION.SDK_INT,

                    carrier,
                    (String) Optional.ofNullable(telephonyManager.getNetworkOperatorName()).orElse(""), // WARNING this may be null
                    (String) Optional.ofNullable(telephonyManager.getNetworkCountryIso()).orElse(""), // WARNING this may be null
                    (String) Optional.ofNullable(platformVersion).orElse(""),
                    architectureBit);

            // A null callback discards the built Device.
            if (callback == null) {
                return;
            }

            result = Result.success(device);
        }

        callback.onResult(result);
    }

    /**
     * Posting even from the main thread defers the work to a later loop turn, so callers never get
     * the result synchronously.
     */
    @Override
    public void requestDevice(final DeviceCallback callback) {
        // メインスレッド上で非同期に取得する
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                buildDevice(callback);
            }
        });
    }
}
