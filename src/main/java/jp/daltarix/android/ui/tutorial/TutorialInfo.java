/*
 * Carries the first-time registration choices (a route code, two date strings, a cycle length and
 * an auto-calculation flag) through plain getters and setters, and implements Parcelable so an
 * instance can be written to and rebuilt from a Parcel. writeToParcel emits the fields in a fixed
 * order, and the private Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order, so both must change together.
 */
package jp.daltarix.android.ui.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * チュートリアル初回登録ユーザーデータクラス
 */
public class TutorialInfo implements Parcelable {
    private static final String TAG = TutorialInfo.class.getSimpleName();
    public static final String ARG_TUTORIAL_INFO = "tutorial_info";

    // 初回登録画面遷移ルート
    public static final int ROUTE_UPDATE_LOGIN = 1;     // アップデートユーザー
    public static final int ROUTE_MENSTRUAL_DATE_INPUT = 2;   // 既知日付入力
    public static final int ROUTE_UNKNOWN_MENSTRUAL_DATE = 3; // 既知日付未入力ユーザー
    public static final int ROUTE_MATERNITY_SETTING = 4;

    /**
     * Starts at 0, which matches none of the ROUTE_* values; setRoute stores any int without
     * checking it.
     */
    private int mRoute;
    /**
     * Dates are kept as the strings given, with no format check; a null survives a parcel round
     * trip through writeString and readString.
     */
    private String mLastMenstrualDate;
    private String mMorePastMenstrualDate;
    private int mMenstrualCycle;
    private boolean mCycleAutoCalc;

    public String getLastMenstrualDate() {
        return mLastMenstrualDate;
    }

    public int getMenstrualCycle() {
        return mMenstrualCycle;
    }

    public String getMorePastMenstrualDate() {
        return mMorePastMenstrualDate;
    }

    public int getRoute() {
        return mRoute;
    }

    public boolean isMenstrualCycleAutoCalc() {
        return mCycleAutoCalc;
    }

    public void setLastMenstrualDate(String lastMenstrualDate) {
        this.mLastMenstrualDate = lastMenstrualDate;
    }

    public void setMenstrualCycle(int menstrualCycle) {
        this.mMenstrualCycle = menstrualCycle;
    }

    public void setMenstrualCycleAutoCalc(boolean isAutoCalc) {
        this.mCycleAutoCalc = isAutoCalc;
    }

    public void setMorePastMenstrualDate(String morePastMenstrualDate) {
        this.mMorePastMenstrualDate = morePastMenstrualDate;
    }

    public void setRoute(int route) {
        this.mRoute = route;
    }

    // Parcelable =================================================================================
    @Override
    public int describeContents() {
        return 0;
    }

    @Override // インスタンス内容を渡す
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRoute);
        dest.writeString(mLastMenstrualDate);
        dest.writeString(mMorePastMenstrualDate);
        dest.writeInt(mMenstrualCycle);
        // Stored as 1 or 0; the reading constructor treats only 1 as true.
        dest.writeInt(mCycleAutoCalc ? 1 : 0);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances, so it must stay public
     * static final.
     */
    public static final Creator<TutorialInfo> CREATOR = new Creator<TutorialInfo>() {
        // 渡されたインスタンスを読み取る
        @Override
        public TutorialInfo createFromParcel(Parcel source) {
            return new TutorialInfo(source);
        }

        // 指定サイズの配列を返却する
        @Override
        public TutorialInfo[] newArray(int size) {
            return new TutorialInfo[size];
        }
    };

    /**
     * コンストラクタ
     */
    public TutorialInfo() {
    }

    /**
     * コンストラクタ
     * <p/>
     * 書き込まれた順番と同じ順番で読み取る
     */
    private TutorialInfo(Parcel in) {
        // Reordering or adding a read here without the same change in writeToParcel would shift
        // every later value.
        mRoute = in.readInt();
        mLastMenstrualDate = in.readString();
        mMorePastMenstrualDate = in.readString();
        mMenstrualCycle = in.readInt();
        mCycleAutoCalc = in.readInt()==1;
    }
}
