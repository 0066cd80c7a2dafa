/*
 * Maps each hope flag to the integer the API uses for the member's hope flag and to a string
 * resource for its label. getEnum turns an API value back into a constant.
 */
package jp.daltarix.android.model;

import android.content.Context;

import jp.daltarix.android.R;

/**
 * 「妊娠希望」フラグの列挙型。APIへのPOSTで送信する値（JSON上の会員情報「会員の希望フラグ」）
 * とそれぞれに対応するラベルを保持する。
 *
 */
public enum HopeFlag {
	NONE(0, R.string.member_hope_flg_none),
	PREGNANCY(1, R.string.member_hope_flg_pregnancy),
	CONTRACEPTION(2, R.string.member_hope_flg_contraception),
	MATERNITY(3, R.string.member_hope_flg_maternity);

	private int jsonVal, labelResourceId;

	private HopeFlag(int jsonVal, int labelResourceId){
		this.jsonVal = jsonVal;
		this.labelResourceId = labelResourceId;
	}

	/**
	 * このHopeFlagの「会員情報更新」時にAPIへと渡す値を取得する。
	 *
	 * @return APIへの値として一般に用いられるint型の値
	 */
	public int getJsonVal() {
		return jsonVal;
	}

	/**
	 * 特定のフラグに対応したHopeFlagの列挙を取得する。
	 * @param flag
	 * @return
	 */
	public static HopeFlag getEnum(int flag){
		// This is a linear scan over the four constants. A value with no match, such as 4, gives
		// null, so callers must handle a missing flag.
		for (HopeFlag hf: HopeFlag.values()) {
			if (flag==hf.getJsonVal()){
				return hf;
			}
		}
		return null;
	}

	/**
	 * このHopeFlag自体の文字列ラベルを取得する。
	 *
	 * @param context
	 * @return ラベル文字列
	 */
	public String getLabel(Context context){
		// The label is looked up through the context on each call, so it follows that context's
		// current resources.
		return context.getString(labelResourceId);
	}
}
