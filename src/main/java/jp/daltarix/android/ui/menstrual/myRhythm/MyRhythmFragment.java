/*
 * Shows a rhythm report fetched from a web API, switching between a loading area, a list of report
 * items with a pattern description link, and an error panel with three variants. onCreateView
 * restores requestCode and binds the views, and onActivityCreated starts setContents. The API
 * answers through onResult, which picks the report, no-data or server-error display. onStop
 * cancels a request that is still loading, and onStart restarts it. After each outcome a
 * coach-mark tutorial step may be shown on the parent MenstrualTopFragment.
 */
package jp.daltarix.android.ui.menstrual.myRhythm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dto.MyRhythmDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.widget.MyRhythmReportItemLayout;

public class MyRhythmFragment extends LaluneBaseFragment
    implements CommonUtil.ResultMyRhythmListener {
  private static final String TAG = MyRhythmFragment.class.getSimpleName();

  /**
   * Status codes that onResult treats as a server error when no items arrive.
   */
  private static final int INTERNAL_SERVER_ERROR = 500;
  private static final int NOT_FOUND = 404;

  /**
   * Selectors for the three error panel variants used by setErrorContents.
   */
  private static class ErrorType {
    private static final int NO_DATA = 0;
    private static final int OFFLINE = 1;
    private static final int SERVER_ERROR = 2;
  }

  private static final String KEY_REQUEST_CODE = "request_code";

  private MainActivity mainActivity;
  private LinearLayout loadingForm;
  private LinearLayout reportContentsForm;
  private View errorContentsForm;
  private LinearLayout patternDescriptionLayout;
  private ImageView patternDescriptionIconView;

  /**
   * Request code passed back to the parent in onActivityResult; it is kept across recreation
   * through arguments and saved state.
   */
  private int requestCode;
  /**
   * True when onStop interrupted a load, so onStart repeats the request.
   */
  private boolean reloadOnStart;

  public MyRhythmFragment() {
    requestCode = 0;
  }

  private void getActivity(Context context) {
    if (context instanceof MainActivity) {
      mainActivity = (MainActivity) context;
    }
  }

  public static MyRhythmFragment newInstance(int requestCode) {
    MyRhythmFragment fragment = new MyRhythmFragment();
    Bundle args = new Bundle();
    args.putInt(KEY_REQUEST_CODE, requestCode);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Online, it shows loading and requests the report with this fragment as listener, so onResult
   * finishes the flow. Offline, no answer will come, so the error panel and the tutorial check
   * happen here. It reads mainActivity, which onAttach sets.
   */
  private void setContents() {
    boolean isConnected = CommonUtil.isConnected(mainActivity.getApplicationContext());
    if (isConnected) {
      showLoadingForm();
      CommonUtil.getMyRhythmFromWebApi(getContext(), mainActivity.getApiConfig(), this);
    } else {
      setErrorContents(ErrorType.OFFLINE);
      //オフライン状態は通信結果が返ってこないので、ここでチュートリアル表示を判定する
      showCoachMarkTutorial02();
    }
  }

  /**
   * Sets the link icon and makes a tap report code 110 to the parent through
   * startActivityResultForTargetFragment. It is skipped when the fragment is not added, because
   * getResources needs an attached fragment.
   */
  private void setDescriptionLinkLayout() {
    if (!isAdded()) {
      return;
    }
    //リンクアイコン
    CommonUtil.setVectorDrawable(
        patternDescriptionIconView,
        this.getResources(),
        R.drawable.ic_menstruation_rhtthm_pattern_01);

    //タップ時の処理
    patternDescriptionLayout.setOnClickListener(
        v -> startActivityResultForTargetFragment(110));
  }

  /** エラー要素を表示して、レポート・ローディング要素を非表示にする */
  private void setErrorContents(int type) {
    if (isAdded()) {
      loadingForm.setVisibility(View.GONE);
      patternDescriptionLayout.setVisibility(View.GONE);
      reportContentsForm.setVisibility(View.GONE);
      errorContentsForm.setVisibility(View.VISIBLE);
      LinearLayout noDataLayout = errorContentsForm.findViewById(R.id.my_rhythm_no_data_layout);
      LinearLayout offlineLayout = errorContentsForm.findViewById(R.id.my_rhythm_offline_layout);
      LinearLayout serverErrorLayout =
          errorContentsForm.findViewById(R.id.my_rhythm_server_error_layout);
      // Each variant shows its own layout and icon and hides the other two; a type matching none
      // leaves the three layouts unchanged but the error container visible.
      if (type == ErrorType.NO_DATA) {
        noDataLayout.setVisibility(View.VISIBLE);
        offlineLayout.setVisibility(View.GONE);
        serverErrorLayout.setVisibility(View.GONE);
        CommonUtil.setVectorDrawable(
            (ImageView) errorContentsForm.findViewById(R.id.my_rhythm_no_data_icon),
            this.getResources(),
            R.drawable.ic_menstruation_edit);
        return;
      }
      if (type == ErrorType.OFFLINE) {
        noDataLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.VISIBLE);
        serverErrorLayout.setVisibility(View.GONE);
        CommonUtil.setVectorDrawable(
            (ImageView) errorContentsForm.findViewById(R.id.my_rhythm_offline_icon),
            this.getResources(),
            R.drawable.ic_menstruation_offline);
        return;
      }
      if (type == ErrorType.SERVER_ERROR) {
        noDataLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        serverErrorLayout.setVisibility(View.VISIBLE);
        CommonUtil.setVectorDrawable(
            (ImageView) errorContentsForm.findViewById(R.id.my_rhythm_server_error_icon),
            this.getResources(),
            R.drawable.ic_menstruation_error);
      }
    }
  }

  /** エラーおよびローディング要素を非表示にして、レポート要素のViewにレポートを描画する。Fragmentが detachされている場合は処理をしない */
  private void setListContents(ArrayList<MyRhythmDto> myRhythmDtoList) {
    if (isAdded()) {
      loadingForm.setVisibility(View.GONE);
      errorContentsForm.setVisibility(View.GONE);
      reportContentsForm.setVisibility(View.VISIBLE);
      patternDescriptionLayout.setVisibility(View.VISIBLE);
      setDescriptionLinkLayout();
      // Clears earlier items first, so a repeated result, such as after a reload on start, does
      // not duplicate rows.
      reportContentsForm.removeAllViews();

      for (int i = 0; i < myRhythmDtoList.size(); i++) {
        MyRhythmDto dto = myRhythmDtoList.get(i);

        // Builds one item view per DTO at full width and wrapped height; the high phase text gets
        // the day label appended, e.g. 12 becomes 12 plus that label.
        MyRhythmReportItemLayout myRhythmReportItemLayout =
          new MyRhythmReportItemLayout(getContext());
        myRhythmReportItemLayout.setReportStartDateView(dto.getReportStartDate());
        myRhythmReportItemLayout.setReportEndDateView(dto.getReportEndDate());
        myRhythmReportItemLayout.setPatternIconView(dto.getRhythmPattern());
        myRhythmReportItemLayout.setCycleDaysView(String.valueOf(dto.getMenstrualCycle()));
        myRhythmReportItemLayout.setStartDateView(dto.getMenstrualStart());
        myRhythmReportItemLayout.setEndDateView(dto.getMenstrualEnd());
        myRhythmReportItemLayout.setHighPhaseView(
            dto.getHighTempDays() + getResources().getString(R.string.label_day));
        myRhythmReportItemLayout.setDiffView(String.valueOf(dto.getHighLowDiffTemp()));
        myRhythmReportItemLayout.setMessageView(dto.getRhythmMessage());
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        reportContentsForm.addView(myRhythmReportItemLayout, layoutParams);
      }
    }
  }

  /**
   * Subscribers allowed RHYTHM_REPORT are marked COMPLETED and see no coach mark. Others see it
   * only when there is a parent fragment and the status is ON_THE_WAY; the parent is cast to
   * MenstrualTopFragment.
   */
  private void showCoachMarkTutorial02() {
    ApplicationSetting applicationSetting = new ApplicationSetting(getContext());
    if (SubscriptionACL.INSTANCE.isAllow(
        PaidFunction.RHYTHM_REPORT, new ApplicationSetting(getContext()).getSKU())) {
      // サブスク加入者の場合はチュートリアル完了とする
      applicationSetting.saveMyRhythmReportTutorialStatus(
          ApplicationSetting.MyRhythmTutorialStatus.COMPLETED);
      return;
    }
    if (getParentFragment() == null
        || applicationSetting.getMyRhythmReportTutorialStatus()
            != ApplicationSetting.MyRhythmTutorialStatus.ON_THE_WAY) {
      return;
    }

    // The coach mark anchors to whichever of the error or report areas is showing.
    View anchorView =
      (errorContentsForm.getVisibility() == View.VISIBLE)
        ? errorContentsForm
        : reportContentsForm;
    ((MenstrualTopFragment) getParentFragment()).onMyRhythmReportTutorial02(anchorView);
  }

  /**
   * Puts the code in the result_id extra of a RESULT_OK intent and calls the parent's
   * onActivityResult directly with this fragment's requestCode. Without a parent nothing happens.
   */
  private void startActivityResultForTargetFragment(int nextFragmentCode) {
    Fragment parentFragment = getParentFragment();
    if (parentFragment == null) {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("result_id", nextFragmentCode);
    parentFragment.onActivityResult(requestCode, Activity.RESULT_OK, intent);
  }

  @Override
  public String getFragmentTag() {
    return TAG;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setContents();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    getActivity(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Saved state wins over arguments, so the code survives recreation; with neither, it stays 0
    // from the constructor.
    if (savedInstanceState != null) {
      requestCode = savedInstanceState.getInt(KEY_REQUEST_CODE);
    } else if (getArguments() != null) {
      requestCode = getArguments().getInt(KEY_REQUEST_CODE);
    }
    View view = inflater.inflate(R.layout.fragment_my_rhythm, container, false);
    patternDescriptionLayout =
        view.findViewById(R.id.my_rhythm_description_patterns_layout);
    patternDescriptionIconView = view.findViewById(R.id.my_rhythm_description_patterns_icon);
    loadingForm = view.findViewById(R.id.my_rhythm_report_loading);
    reportContentsForm =  view.findViewById(R.id.my_rhythm_report_contents);
    errorContentsForm = view.findViewById(R.id.my_rhythm_error_contents);
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (mainActivity == null) {
      return;
    }
    // Dropped on detach so the fragment holds no reference to the activity afterwards.
    mainActivity = null;
  }

  @Override
  public void onResult(ArrayList<MyRhythmDto> myRhythmDtoList, int statusCode) {
    // Results that arrive after the fragment has left its host are dropped.
    if (!isAdded()) return;

    loadingForm.setVisibility(View.GONE);

    // Example: an empty list with status 200 shows the no-data panel, while a null list with 404
    // or 500 shows the server-error panel.
    if (myRhythmDtoList != null && myRhythmDtoList.size() > 0) {
      setListContents(myRhythmDtoList);
    } else if (statusCode != NOT_FOUND && statusCode != INTERNAL_SERVER_ERROR) {
      setErrorContents(ErrorType.NO_DATA);
    } else {
      setErrorContents(ErrorType.SERVER_ERROR);
    }
    // Runs after every branch, so the tutorial anchors on the view just shown.
    showCoachMarkTutorial02();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(KEY_REQUEST_CODE, requestCode);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Repeats the request only when onStop recorded an interrupted load; the flag is cleared
    // first, so one stop causes one reload.
    if (reloadOnStart) {
      reloadOnStart = false;
      setContents();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Cancels any pending report request once the screen stops; it is sent again on the next start.
    reloadOnStart = loadingForm.getVisibility() == View.VISIBLE;
    CommonUtil.cancelMyRhythmRequest(getContext());
  }

  public void showLoadingForm() {
    // When loading is already showing, it returns without touching the other areas, so a second
    // call changes nothing.
    if (loadingForm.getVisibility() == View.VISIBLE) {
      return;
    }
    loadingForm.setVisibility(View.VISIBLE);
    patternDescriptionLayout.setVisibility(View.GONE);
    reportContentsForm.setVisibility(View.GONE);
    errorContentsForm.setVisibility(View.GONE);
  }
}
