/*
 * Keeps a per-year cache of holiday names fetched from the get_holiday web API and tracks the span
 * of months already covered, from mLower to mUpper. The Calendar constructor sets both bounds to
 * the first of the base month. The GetType overload of getHolidayInBackground turns that span into
 * a from/to range, and the string overload sends the request. When the response arrives it merges
 * the holidays into mHolidays and widens the bounds. shouldGet tells callers whether a month they
 * reach is close to an edge of the covered span, and isHoliday answers from the cache alone.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 祝日APIを操作するクラス
 *
 */
public class Holiday {
	/**
	 * 日付のパターン。
	 */
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * API結果のJSONオブジェクトのキー。
	 */
	public static final String JSON_KEY_HOLIDAYS = "holidays";

	/**
	 * getの単位となる月数。
	 */
	private static final int FETCH_MONTHS = 6;

	private static final String TAG = Holiday.class.getSimpleName();

	/**
	 * 祝日の情報が入るMap。最も外側のMapのキーは年、内側のMapのキーは"yyyy-MM-dd"形式の日付。
	 */
	private Map<Integer, Map<String, String>> mHolidays;

	/**
	 * 祝日情報が存在する中で最も以前の日付。年月のみが用いられ、毎月1日と見なされる。
	 */
	private Calendar mLower;

	/**
	 * 祝日情報が存在する中で最も以後の日付。年月のみが用いられ、毎月1日と見なされる。
	 */
	private Calendar mUpper;

	/**
	 * getの種類を表す列挙。
	 *
	 */
	public enum GetType {
		/**
		 * 未来の月を取得する
		 */
		FUTURE,
		/**
		 * 過去の月を取得する
		 */
		PAST,
		/**
		 * 初期取得
		 */
		INITIAL
	}

	public interface GetListener {
		/**
		 * リクエスト成功時に呼ばれるメソッド。
		 *
		 * @param responseJSONObject
		 *            JSON形式のレスポンス
		 */
		void onSuccess(JSONObject responseJSONObject);

		/**
		 * リクエスト失敗時に呼ばれるメソッド。
		 */
		void onFailure();
	}

	public static String getTAG() {
		return TAG;
	}

	/**
	 * Holidayのコンストラクタ。 このコンストラクタでは、基準となる日付を渡す必要がある。インターネット上に存在する祝日情報を一切参照せず、 基準となる日付の月のみで表依存待機を構成する。
	 *
	 * @param baseDate
	 *            祝日情報を取得する基準となる日付
	 */
	public Holiday(Calendar baseDate) {
		mHolidays = new HashMap<>();

		// Both bounds start equal, at midnight on the first of the base month, so the first fetch
		// widens them outward from the same point.
		mLower = Calendar.getInstance();
		mLower.set(baseDate.get(Calendar.YEAR),
				baseDate.get(Calendar.MONTH), 1, 0, 0, 0);
		mUpper = Calendar.getInstance();
		mUpper.set(baseDate.get(Calendar.YEAR),
				baseDate.get(Calendar.MONTH), 1, 0, 0, 0);
	}

	public Holiday(Context context) {
	}

	/**
	 * 祝日JSONをWebAPIから同期的に取得する。取得に失敗した場合はnullを返す。
	 *
	 * @param activity
	 * @param from
	 * @param to
	 * @return
	 */
	public JSONObject getHolidayFromWebAPI(MainActivity activity, String from, String to){
		WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());

		ApiConfig apiConfig = activity.getApiConfig();
		ApiItem apiItem = apiConfig.getApiItem("get_holiday");
		// The RequestFuture acts as both the success and the error listener, and the call below
		// blocks the caller for up to 10 seconds. Volley delivers responses on the main thread by
		// default, so this method has to run on a worker thread.
		RequestFuture<JSONObject> future = RequestFuture.newFuture();

		// Parameter names and values are encoded separately, and the URL becomes the base URL
		// followed by ?from=...&to=....
		String from_param = "?" + CommonUtil.getURLEncode("from");
		from_param += "=" + CommonUtil.getURLEncode(from);
		String to_param = "&" + CommonUtil.getURLEncode("to");
		to_param += "=" + CommonUtil.getURLEncode(to);
		String url = apiItem.getUrl()+ from_param + to_param;

		JsonObjectRequest request = new JsonObjectRequest(
				apiItem.getMethod(),
				url,
				null,
				future,
				future
		){
			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

				return super.parseNetworkResponse(response);
			}
		};

		webApiManager.addToRequestQueue(request);
		try {
			// Only the result object is returned. A timeout, a network error, or a response
			// without result all end in the catch and give null.
			return future.get(10000L, TimeUnit.MILLISECONDS)
					.getJSONObject("result");
		} catch (Exception e) {
			Timber.e(e);
			webApiManager.removeCache(apiItem.getUrl());
			return null;
		}
	}

	/**
	 * 過去もしくは未来の祝日JSONをWebAPIから非同期で取得する。新たな祝日情報、新たな最大値、あるいは新たな最小値をこのHolidayが保持する。
	 *
	 * @param activity
	 * @param from
	 * @param to
	 * @param listener
	 */
	public void getHolidayInBackground(MainActivity activity, final String from, final String to, final GetListener listener) {
		// The encoded values go into a copy, so the lambdas below can still parse the raw
		// yyyy-MM-dd from and to. If UTF-8 encoding fails, the method returns without calling the
		// listener.
		String[] s = { from, to };
		for (int i = 0; i < s.length; i++) {
			try {
				s[i] = URLEncoder.encode(s[i], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Timber.e(e);
				return;
			}
		}

		final WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());
		// A missing API config is reported as a failure. Any exception thrown by the listener is
		// logged and does not escape.
		if (activity.getApiConfig()==null){
			if (listener != null){
				try {
					listener.onFailure();
				} catch (Exception ex) {
					Timber.e(ex);
				}
			}
			return;
		}

		ApiConfig apiConfig = activity.getApiConfig();
		ApiItem apiItem = apiConfig.getApiItem("get_holiday");
		int method = apiItem.getMethod();
		// Unlike the synchronous variant, only the values are encoded here; the parameter names
		// are literal.
		final String url = String.format("%s?from=%s&to=%s", apiItem.getUrl(), s[0], s[1]);

		Response.Listener<JSONObject> listenerGet = response -> {
            try {
                // 祝日情報の処理
                JSONObject rootJSON = response.getJSONObject("result");
                Object holidaysObject = rootJSON.get(JSON_KEY_HOLIDAYS);

                JSONObject holidays; //JSONObjectとして統一
                // An array-valued holidays field counts as an empty set. Nothing is merged, but
                // the bounds still widen and onSuccess receives an empty object. Any other
                // non-object type raises JSONException and takes the failure path.
                if (holidaysObject instanceof JSONArray) {
                    //配列で返る場合の下駄をはかせる
                    holidays = new JSONObject();
                } else if (!(holidaysObject instanceof JSONObject)) {
                    throw new JSONException("Unexpected type for holidays: " + holidaysObject.getClass().getName());
                } else {
                    holidays = (JSONObject) holidaysObject;
                }

                for (Iterator keys = holidays.keys(); keys.hasNext(); ) {
                    // The year bucket is the key's first four characters, so a key in yyyy-MM-dd
                    // form is filed under its yyyy.
                    String key = (String) keys.next();

                    // 年取得
                    int year = Integer.parseInt(key.substring(0, 4));

                    // 当該年のhashMapが存在しない場合は作成
                    if (!mHolidays.containsKey(year)) {
                        mHolidays.put(year, new HashMap<>());
                    }

                    String hoilday_name;
                    try {
                        // If reading the name fails, the key is still stored, with "", so
                        // isHoliday treats the day as a holiday.
                        hoilday_name = holidays.getString(key);
                    } catch (JSONException ex) {
                        Timber.e(ex);
                        hoilday_name = "";
                    }

                    // 祝日登録
                    mHolidays.get(year).put(key, hoilday_name);
                }
				// The bounds only widen. The raw from and to strings are parsed, and each replaces
				// mLower or mUpper only when it lies outside the current span. A parse failure is
				// logged, but the merged holidays stay and the listener still gets success.
				try {
					Calendar fromCalendar = DateUtil.string2Calendar(from, DATE_PATTERN);
					Calendar toCalendar = DateUtil.string2Calendar(to, DATE_PATTERN);

					if (fromCalendar.before(mLower)) {
						mLower = fromCalendar;
					}
					if (toCalendar.after(mUpper)) {
						mUpper = toCalendar;
					}
				} catch (ParseException e) {
					Timber.e(e);
				}
				if (listener != null) {
					listener.onSuccess(holidays);
				}
			} catch (JSONException e) {
				Timber.wtf(e, "[Holiday] API PARSE ERROR");
				webApiManager.removeCache(url);// キャッシュを削除
				if ( listener != null ) {
					listener.onFailure();
				}
			}
		};

		// Network and HTTP errors end the same way as parse errors: the cache entry for the full
		// query URL is removed and onFailure is called.
		Response.ErrorListener errorListenerPost = error -> {
            webApiManager.removeCache(url);
			if (listener != null) {
				listener.onFailure();
			}
		};

		JsonObjectRequest request = new JsonObjectRequest(method, url, null, listenerGet, errorListenerPost);
		webApiManager.addToRequestQueue(request,TAG);
	}

	/**
	 * 指定した日付が祝日かどうかを調べるメソッド。
	 *
	 * @param date
	 *            調べる日付
	 * @return この日付が祝日ならtrue、それ以外の場合はfalseを返す
	 */
	public boolean isHoliday(Calendar date) {
		// The lookup goes to the year bucket first, so a year never fetched returns false without
		// formatting the date. Otherwise the date is looked up as yyyy-MM-dd.
		int year = date.get(Calendar.YEAR);
		if (mHolidays.get(year) == null) {
			return false;
		}
		String dateStr = DateUtil.calendar2String(date, DATE_PATTERN);
		return mHolidays.get(year).get(dateStr) != null;
	}

	/**
	 * 引数に取ったCalendarの日付をgetすべきかどうかを判定する。「すべき」とは、APIに問い合わせても 以前取得したMap以外の地点を指した場合である。一方で、期待される結果が得られない
	 * (APIが祝日を保持しない、または誤った祝日の情報を保持している等) 期間を指している場合、またすでに取得した期間を指している場合は"false"が返る。
	 *
	 * @param cal
	 *            日付を指すカレンダーオブジェクト
	 * @param getType
	 *            APIへのgetの種類
	 * @return APIから取得しなければならない場合はtrue、取得しても無意味な場合はfalse
	 */
	public boolean shouldGet(Calendar cal, GetType getType) {
		switch (getType) {
			case FUTURE:
				// With FETCH_MONTHS at 6, the threshold is 3 months inside the covered edge. If
				// mUpper is the first of month 10, any cal on or after the first of month 7
				// returns true.
				Calendar upperLimit = (Calendar) mUpper.clone();
				upperLimit.add(Calendar.MONTH, -FETCH_MONTHS / 2);
				return upperLimit.compareTo(cal) <= 0;
			case PAST:
				// This mirrors FUTURE. If mLower is the first of month 4, any cal at or before the
				// first of month 7 returns true.
				Calendar lowerLimit = (Calendar) mLower.clone();
				lowerLimit.add(Calendar.MONTH, FETCH_MONTHS / 2);
				return lowerLimit.compareTo(cal) >= 0;
			case INITIAL:
				return mHolidays.isEmpty();
			default:
				throw new IllegalArgumentException("Illegal GetType.");
		}
	}

	/**
	 * 指定した日付の位置から過去もしくは未来の祝日情報を非同期で取得する。新たな祝日情報、新たな最大値、あるいは新たな最小値をこのHolidayが保持する。
	 *
	 * @param activity
	 *            呼び出し元のアクティビティ
	 * @param getType
	 *            getの種類
	 * @param listener
	 */
	public void getHolidayInBackground(MainActivity activity, GetType getType, GetListener listener) {
		// 祝日情報が未取得の場合は初期取得とする。
		if (mHolidays.isEmpty()) {
			// An empty cache forces INITIAL, so a PAST or FUTURE call before the first merge
			// fetches in both directions. A response with an array holidays field merges nothing,
			// so the next call is forced to INITIAL again.
			getType = GetType.INITIAL;
		}
		// 取得範囲を計算
		String from, to;
		switch (getType) {
			case PAST:
				// 過去方向、FETCH_MONTHSヶ月
				Calendar fromCal = (Calendar) mLower.clone();
				// The range ends on mLower itself, so the edge day already covered is requested
				// again.
				fromCal.add(Calendar.MONTH, -FETCH_MONTHS);

				from = DateUtil.calendar2String(fromCal, DATE_PATTERN);
				to = DateUtil.calendar2String(mLower, DATE_PATTERN);
				break;
			case FUTURE:
				// 未来方向、FETCH_MONTHSヶ月
				Calendar toCal = (Calendar) mUpper.clone();
				toCal.add(Calendar.MONTH, FETCH_MONTHS);

				// The range starts on mUpper itself, overlapping the covered edge by that day.
				from = DateUtil.calendar2String(mUpper, DATE_PATTERN);
				to = DateUtil.calendar2String(toCal, DATE_PATTERN);
				break;
			case INITIAL:
				// 両方向、FETCH_MONTHSヶ月ずつ
				Calendar fromCal2 = (Calendar) mLower.clone();
				// Right after construction both bounds are the first of the base month, so this
				// range covers 6 months on either side of it.
				fromCal2.add(Calendar.MONTH, -FETCH_MONTHS);

				Calendar toCal2 = (Calendar) mUpper.clone();
				toCal2.add(Calendar.MONTH, FETCH_MONTHS);

				from = DateUtil.calendar2String(fromCal2, DATE_PATTERN);
				to = DateUtil.calendar2String(toCal2, DATE_PATTERN);
				break;
			default:
				throw new IllegalArgumentException("Illegal GetType.");

		}
		// 祝日情報をAPIから取得する。
		getHolidayInBackground(activity, from, to, listener);
	}
}
