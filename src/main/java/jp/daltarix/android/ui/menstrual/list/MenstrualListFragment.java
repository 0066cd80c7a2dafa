/*
 * Shows the recorded periods as a list with a start, end and cycle per row, plus a one-row
 * placeholder list that the main list uses as its empty view. onCreateView inflates the root and
 * sends the list page tracking URL. It then builds both lists from mRootView, so both setup
 * methods need onCreateView to have set it. Tapping a row opens MenstrualInputFragment, and
 * long-pressing opens a delete dialog. On resume a cycle auto-setting dialog may appear, whose
 * button opens MenstrualCycleInputFragment.
 */
package jp.daltarix.android.ui.menstrual.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.ui.dialog.MenstrualCycleAutoSettingDialogFragment;
import jp.daltarix.android.ui.dialog.MenstrualDateDeleteDialogFragment;
import jp.daltarix.android.ui.menstrual.cycle.MenstrualCycleInputFragment;
import jp.daltarix.android.ui.menstrual.input.MenstrualInputFragment;
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import timber.log.Timber;

public class MenstrualListFragment extends LaluneBaseFragment
    implements
    MenstrualDateDeleteDialogFragment.Callback,
    MenstrualCycleAutoSettingDialogFragment.Callback {

  private static final String TAG = MenstrualListFragment.class.getSimpleName();
  /**
   * Set in onAttach only when the host is a MainActivity; otherwise it stays null.
   */
  private MainActivity mainActivity;
  private View mRootView;
  private MenstrualDateAdapter mAdapter;

  private void getActivity(Context context) {
    if (context instanceof MainActivity) {
      mainActivity = (MainActivity) context;
    }
  }

  public static MenstrualListFragment newInstance() {
    MenstrualListFragment fragment = new MenstrualListFragment();
    return fragment;
  }

  /**
   * Builds the placeholder list with a single dashed row; setEmptyView in setupMenstrualList makes
   * it visible only while the main list is empty.
   */
  private void setupEmptyMenstrualList() {
    // ダミーデータ部分
    List<BindData> emptyDataList = new ArrayList<>();
    emptyDataList.add(new BindData(0, "---", "---", "--"));

    MenstrualDateAdapter adapter = new MenstrualDateAdapter(getContext(), emptyDataList);
    ListView emptyListView = mRootView.findViewById(R.id.menstrual_empty_list);
    emptyListView.setAdapter(adapter);
    emptyListView.setOnItemClickListener(
        (parent, view, position, id) -> {
          // The placeholder has one row, so any tap is position 0; that tap is tracked and opens a
          // blank input screen.
          if (position == 0) {
            EventTrackingUtil.getInstance()
                .track(EventTrackingUtil.LaluneEvent.TAP_MENSTRUATION_LIST_INPUT, null);
          }
          MenstrualInputFragment fragment = MenstrualInputFragment.newInstance();
          pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        });
    emptyListView.setScrollingCacheEnabled(false);
  }

  private void setupMenstrualList() {
    PhysiologyLogic logic = new PhysiologyLogic(getContext());
    List<PhysiologyDto> lists = logic.getPhysiology_lists();

    List<BindData> menstruationLists = new ArrayList<>();

    // Each entry's cycle is the lapsed days between the next entry's start and its own start, as
    // getLapsedDays computes them. Example with three entries: entry 0 uses entry 1, entry 1 uses
    // entry 2, and entry 2 gets LAST_ELEM_CYCLE. Any result not above zero, including that marker,
    // becomes an empty cycle text.
    for (int i = 0; i < lists.size(); i++) {
      PhysiologyDto dto = lists.get(i);

      int cycle;
      if (i < lists.size() - 1) {
        int beforeTerm = 0;
        cycle = logic.getLapsedDays(lists.get(i + 1).getSstart(), dto.getSstart(), beforeTerm);
      } else {
        cycle = BindData.LAST_ELEM_CYCLE;
      }
      menstruationLists.add(
          new BindData(
              dto.getNid(),
              dto.getSstart(),
              dto.getSend(),
              cycle > 0 ? Integer.valueOf(cycle).toString() : ""));
    }

    mAdapter = new MenstrualDateAdapter(getContext(), menstruationLists);

    ListView menstrualListView = mRootView.findViewById(R.id.menstrual_cycle_list);
    menstrualListView.setAdapter(mAdapter);
    menstrualListView.setOnItemClickListener(
        (parent, view, position, id) -> {
          BindData bindData = mAdapter.getItem(position);
          if (bindData == null) {
            // データが nullの場合は処理をしない
            return;
          }
          // Opens the input screen preloaded with this row's start and end texts.
          MenstrualInputFragment fragment =
              MenstrualInputFragment.newInstance(bindData.getStart(), bindData.getEnd());
          pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        });
    menstrualListView.setOnItemLongClickListener(
        (parent, view, position, id) -> {
          EventTrackingUtil.getInstance()
              .track(EventTrackingUtil.LaluneEvent.TAP_MENSTRUATION_SWIPE_DELETE, null);
          BindData data = mAdapter.getItem(position);

          // The dialog is shown only while the fragment is added, since getParentFragmentManager
          // needs an attached fragment. Returning true consumes the long press, so the item click
          // does not also fire.
          if (data != null && isAdded()) {
            MenstrualDateDeleteDialogFragment fragment =
                MenstrualDateDeleteDialogFragment.newInstance(this, data.getStart());
            fragment.show(getParentFragmentManager(), fragment.getFragmentTag());
          }
          return true;
        });
    menstrualListView.setScrollingCacheEnabled(false);
    // Hands visibility of the placeholder list to the ListView, which shows it only when mAdapter
    // has no rows.
    menstrualListView.setEmptyView(mRootView.findViewById(R.id.menstrual_empty_list));
  }

  @Override
  public String getFragmentTag() {
    return TAG;
  }

  @Override
  public String getOverFlowUrl() {
    return CommonUtil.getTrackingUrl(
        mainActivity.getTrackingConfig().getMenstruationUrls().getOverFlowMenu(), 0, null, 0);
  }

  public View getRootView() {
    return mRootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // 月経ダッシュボード閲覧
    EventTrackingUtil.getInstance()
        .trackBoth(EventTrackingUtil.LaluneEvent.SCREEN_MENSTRUATION_TOP, null, null);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    getActivity(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_menstrual_list, container, false);

    // GoogleAnalytics
    try {
      mainActivity.runGoogleAnalytics(
          CommonUtil.getTrackingUrl(
              mainActivity.getTrackingConfig().getMenstruationUrls().getList(), 0, null, 0));
    } catch (Exception e) {
      Timber.e(e);
    }

    setupEmptyMenstrualList();
    setupMenstrualList();

    return mRootView;
  }

  @Override
  public void onDialogPositiveButtonClicked() {
    MenstrualTopFragment fragment = MenstrualTopFragment.newInstance();
    setView(fragment, fragment.getFragmentTag());
  }

  @Override
  public void onMenstrualCycleSettingButtonClicked() {
    MenstrualCycleInputFragment fragment = MenstrualCycleInputFragment.newInstance();
    pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Checked on every resume, so the auto-setting dialog reappears on return as long as
    // isPossibleShow allows it. It is shown as a child fragment with this fragment as its
    // callback.
    if (MenstrualCycleAutoSettingDialogFragment.isPossibleShow(getContext())) {
      MenstrualCycleAutoSettingDialogFragment fragment =
          MenstrualCycleAutoSettingDialogFragment.newInstance(this);
      fragment.show(getChildFragmentManager(), fragment.getFragmentTag());
    }
  }
}
