/*
 * Shows the user's weight records in a GridView under a BMI header, with toolbar actions that open
 * the input, target, BMI, FAQ and list screens. onCreateView loads the rows through WeightLogic
 * and computes the BMI text through WeightTargetLogic. It then draws both and wires tap,
 * long-press and scroll listeners. Scrolling near the end appends older rows through scrollData. A
 * long-press opens a delete dialog whose confirmation comes back through onOkClicked, which
 * deletes the record and reloads. The inputFlag field guards taps: a handled tap clears it, and it
 * is set again only when a view is built, a delete finishes, or a menu item is not handled.
 */
package jp.daltarix.android.ui.weight.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dto.WeightDto;
import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.logic.WeightLogic;
import jp.daltarix.android.logic.WeightTargetLogic;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.ui.dialog.WeightDeleteDialogFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.ui.weight.WeightListAdapter;
import jp.daltarix.android.ui.weight.input.WeightInputFragment;
import jp.daltarix.android.ui.weight.inputBmi.WeightInputBmiFragment;
import jp.daltarix.android.ui.weight.inputTarget.WeightInputTargetFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import timber.log.Timber;

/**
 * 体重一覧
 *
 * @see LaluneBaseFragment
 */
public class WeightListFragment extends LaluneBaseFragment implements WeightDeleteDialogFragment.OnOkClickListener, WeightListAdapter.OnClickListener {

    private static final String TAG = "WeightListFragment";
    /**
     * Bundle key for the number of rows loaded, so a restored view reloads the same amount instead
     * of the default 45.
     */
    private static final String ARG_DATA_NUMBER = "data_number";
    /**
     * Bundle key for the first visible grid position, which drawView restores through
     * setSelection.
     */
    private static final String ARG_DATA_NOW = "data_now";

    //先頭の表示位置
    private int data_now;

    // 内部データクラス
    private List<WeightDto> viewData = null;
    /**
     * Set to the current date in onCreateView, but moveInput overwrites it with the tapped row's
     * date, and onOkClicked reloads from whatever value it holds.
     */
    private Date nowDate;

    /**
     * Reassigned in onCreateView, onSaveInstanceState and drawView, and read by the scroll and
     * delete paths.
     */
    GridView weightList;
    WeightListAdapter useListAdapter;
    private View weightView;

    /**
     * Either the BMI string from WeightTargetLogic or the weight_list_bmi_error text, set only by
     * getWeightData.
     */
    private String dataBMI;
    /**
     * Tap guard: true means the list and menu accept a new action. A tap that navigates sets it
     * false so a second quick tap is ignored, and it becomes true again when a view is created or
     * a delete completes.
     */
    private boolean inputFlag = false;

    /**
     * constructor
     */
    public WeightListFragment() {

    }

    /**
     * インスタンスを作成し返す
     *
     * @return
     */
    public static WeightListFragment newInstance() {
        return new WeightListFragment();
    }

    /**
     * タグを返す
     *
     * @return {@link String}
     */
    @Override
    public String getFragmentTag() {
        return TAG;
    }


    @Override
    public String getOverFlowUrl() {

        // Builds the overflow-menu tracking URL from the activity's tracking config, with zero and
        // null for the remaining arguments.
        String res = CommonUtil.getTrackingUrl(
                ((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getOverFlowMenu(),
                0,
                null,
                0
        );

        return res;
    }


    /**
     * タイトルバーカスタマイズ
     */
    private void customizeToolbar() {
        setHasOptionsMenu(true);              // Fragment固有のメニューを表示することを指定
        ((MainActivity) getActivity()).showActionBar();
        ((MainActivity) getActivity()).setNavigationDrawerEnabled(false);
        ((MainActivity) getActivity()).setToolbarTitle(R.string.weight_list_title);

        Toolbar toolbar = ((MainActivity) getActivity()).getToolbar();
        // The toolbar belongs to the activity, so the previous screen's menu items are removed
        // first; without this, inflating would add this screen's items on top of them.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.fragment_weight_list);
        googleAnalyticsOverFlowUrl(toolbar);
        toolbar.setOnMenuItemClickListener(
                item -> {

                    // viewData is cleared before handling the tap so that, when this instance's
                    // view is created again, onCreateView reloads 45 fresh rows. If the tap is not
                    // handled, the old list is restored below.
                    final List<WeightDto> previousData = viewData;
                    viewData = null;
                    //ダブルタップ対策
                    if (inputFlag) {
                        // Clearing the flag here blocks a second tap until the next view creation
                        // resets it.
                        inputFlag = false;

                        // Stays null if the activity or its weight config throws; action_qa then
                        // does nothing and falls through to the restore path.
                        Map<String, String> overflowMenuUrls = null;
                        try {
                            final MainActivity maniActivity = (MainActivity) getActivity();
                            overflowMenuUrls = maniActivity.getWeightConfig().getOverflowMenuUrls();
                        } catch (Exception e) {
                            Timber.e(e);
                        }

                        if (item.getItemId() == R.id.action_input) {

                            // LaluneEvent
                            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_LIST_INPUT, null);

                            // Unlike moveInput, no "Date" argument is passed, only the caller TAG.
                            WeightInputFragment nextFragment = WeightInputFragment.newInstance();  // インスタンス作成
                            Bundle args = new Bundle();                     // intent(setBundle)
                            args.putString("TAG", TAG);

                            nextFragment.setArguments(args);
                            pushView(nextFragment, nextFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            return true;
                        }

                        else if (item.getItemId() == R.id.action_list) {

                            // Opens a new instance of this same list screen, which loads its own
                            // data from scratch.
                            LaluneBaseFragment nextFragment = WeightListFragment.newInstance();  // インスタンス作成
                            pushView(nextFragment, nextFragment.getFragmentTag());
                            return true;
                        }
                        // 目標体重設定
                        else if (item.getItemId() == R.id.action_set_target) {

                            LaluneBaseFragment nextFragment = WeightInputTargetFragment.newInstance();
                            pushView(nextFragment, nextFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            return true;
                        }
                        // BMI設定
                        else if (item.getItemId() == R.id.action_set_bmi) {

                            LaluneBaseFragment nextFragment = WeightInputBmiFragment.newInstance();
                            pushView(nextFragment, nextFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            return true;
                        }


                        else if (item.getItemId() == R.id.action_qa) {

                            // Only the FAQ item depends on the config map; if the map is null the
                            // item counts as unhandled.
                            if (overflowMenuUrls != null) {
                                LaluneBaseFragment nextFragment = WebViewFragment.newInstance(overflowMenuUrls.get("overflow_menu_key_faq"));
                                pushView(nextFragment, nextFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                return true;
                            }
                        }
                    }

                    // Reached only for unhandled items or when the guard was already cleared. It
                    // puts the list back and re-arms the guard, and returning false tells the
                    // toolbar the click was not consumed.
                    viewData = previousData;
                    inputFlag = true;
                    // do nothing
                    return false;
                });
    }


    /**
     * BMI値とコメントを表示
     */
    private void drawTarget() {
        WeightTargetLogic weightTargetLogic = new WeightTargetLogic(getActivity().getApplicationContext());

        ((TextView) weightView.findViewById(R.id.weightListBmi)).setText(dataBMI);

        TextView targetComment = (TextView) weightView.findViewById(R.id.weightListBmiComment);
        try {
            // When dataBMI is the error text, the BigDecimal constructor throws
            // NumberFormatException, which is logged here and leaves the comment view unchanged.
            targetComment.setText(weightTargetLogic.getBMIComment(new BigDecimal(dataBMI)));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * List表示
     */
    private void drawView() {
        // The list container is made visible on every draw, including the redraw after a delete.
        LinearLayout viewArea = (LinearLayout) weightView.findViewById(R.id.weightList);
        viewArea.setVisibility(View.VISIBLE);

        // Each call creates a new adapter over the current viewData and replaces the grid's
        // adapter, so scroll appends made earlier are not carried into this adapter.
        useListAdapter = new WeightListAdapter(getActivity().getApplicationContext());
        useListAdapter.setFragment(this);
        useListAdapter.setListArray(viewData);
        weightList = (GridView) weightView.findViewById(R.id.gridViewList);
        weightList.setAdapter(useListAdapter);
        // Restores the saved first visible position; it stays 0 on a fresh start.
        weightList.setSelection(data_now);
    }

    /**
     * BMI値取得
     */
    private void getWeightData() {
        // Any of three cases yields the error text: no target record, an empty height, or an
        // exception while computing.
        WeightTargetLogic weightTargetLogic = new WeightTargetLogic(getActivity().getApplicationContext());

        WeightTargetDto targetDto = weightTargetLogic.getWeightTargetList();

        if (targetDto != null) {
            try {
                // An empty height string cannot give a BMI, so the error text is used instead of
                // calling getBMIValue.
                if (targetDto.getSheightTarget().length() == 0) {
                    dataBMI = getString(R.string.weight_list_bmi_error);
                } else {
                    dataBMI = weightTargetLogic.getBMIValue(targetDto);
                }
            } catch (Exception e) {
                Timber.e(e);
                dataBMI = getString(R.string.weight_list_bmi_error);
            }
        } else {
            dataBMI = getString(R.string.weight_list_bmi_error);
        }
    }

    @Override
    public void moveInput(int selectItem) {
        // Called from the grid's click listener with the row index. A parse failure of the row's
        // created date is caught below, so nothing is opened for that row.
        DateFormat weightFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        try {
            // Keeps the tapped date in nowDate; a later delete in onOkClicked reloads its list
            // from this date.
            nowDate = weightFormat.parse(viewData.get(selectItem).getCreated());
            WeightInputFragment nextFragment = WeightInputFragment.newInstance();// インスタンス作成
            Bundle args = new Bundle();                     // intent(setBundle)
            // The input screen receives the row's date under "Date" so it can edit that day, plus
            // this screen's TAG.
            args.putString("Date", viewData.get(selectItem).getCreated());
            args.putString("TAG", TAG);

            nextFragment.setArguments(args);
            pushView(nextFragment, nextFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //タイトルバーカスタマイズ
        MainActivity activity = (MainActivity) getActivity();
        // Shows the action bar and locks the drawer here; customizeToolbar then repeats this and
        // installs the menu.
        activity.showActionBar(true);
        activity.setNavigationDrawerEnabled(false);
        customizeToolbar();
    }

    /**
     * 体重ListのView作成
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // LaluneEvent
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_WEIGHT_LIST, null);

        // Each call inflates a new view into weightView. Every later findViewById in this class
        // reads from it, so it must be set before getWeightData, drawTarget and drawView run.
        weightView = inflater.inflate(R.layout.fragment_weight_list, container, false);

        // 現在の日付取得&LIST作成
        nowDate = new Date();
        // Rows are requested with today's date formatted as yyyy/MM/dd plus a row count.
        WeightLogic weightLogic = new WeightLogic(getActivity().getApplicationContext());

        DateFormat weightFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        if (savedInstanceState != null) {
            // Restores after recreation: reloads the saved row count, defaulting to 45, and the
            // saved scroll position.
            viewData = weightLogic.getWeightList(weightFormat.format(nowDate), savedInstanceState.getInt(ARG_DATA_NUMBER, 45));
            data_now = savedInstanceState.getInt(ARG_DATA_NOW);
        } else if (viewData == null) {
            // A first creation, or one after a menu tap cleared viewData, loads the default 45
            // rows.
            viewData = weightLogic.getWeightList(weightFormat.format(nowDate), 45);
        } else {
            // The instance survived with data, for example on returning from the input screen. It
            // reloads as many rows as were shown and keeps the old grid's first visible position.
            viewData = weightLogic.getWeightList(weightFormat.format(nowDate), viewData.size());
            data_now = weightList.getFirstVisiblePosition();
        }

        // BMI値取得
        getWeightData();

        // BMI値の表示
        drawTarget();

        //体重記録List
        drawView();

        //ヘッダーにタップイベントを追加
        LinearLayout header = (LinearLayout) weightView.findViewById(R.id.weightListHeader);
        // Tapping the BMI header opens the BMI settings screen, the same target as the menu's
        // action_set_bmi.
        header.setOnClickListener(
                view -> {
                    LaluneBaseFragment nextFragment = WeightInputBmiFragment.newInstance();
                    pushView(nextFragment, nextFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
        );

        Member member = ((MainActivity) getActivity()).getMember();
        if (member != null) {
            // Maternity members get no BMI header: it is hidden and its height set to 0 so it
            // takes no space.
            if (member.isMaternity()) {
                header.setVisibility(View.INVISIBLE);

                ViewGroup.LayoutParams params = header.getLayoutParams();
                params.height = 0;

                header.setLayoutParams(params);
            }
        }


        //ListViewに対してクリックリスナーをセット
        weightList = (GridView) weightView.findViewById(R.id.gridViewList);
        // The click listener passes the row index to moveInput only while the guard is set.
        weightList.setOnItemClickListener(
                (adapterView, view, selectItem, l) -> {
                    try {
                        if (inputFlag) {
                            inputFlag = false;
                            /**input**/
                            moveInput(selectItem);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
        );

        weightList.setOnItemLongClickListener(
                (adapterView, view, i, l) -> {
                    if (inputFlag) {
                        // Only rows with a positive nid get a delete dialog; other rows ignore the
                        // long press.
                        if (viewData.get(i).getNid() > 0) {
                            // 削除ダイアログ
                            WeightDeleteDialogFragment dialog = WeightDeleteDialogFragment.newInstance();
                            Bundle args = new Bundle();                     // intent(setBundle)
                            args.putString("str", viewData.get(i).getCreated());
                            // The row index becomes the request code, and this fragment is the
                            // dialog's target, so the dialog can report back to onOkClicked.
                            dialog.setTargetFragment(WeightListFragment.this, i);
                            dialog.setArguments(args);
                            dialog.show(getParentFragmentManager(), getFragmentTag());

                        }
                    }
                    // Returning true consumes every long press, even one that opens no dialog, so
                    // it does not also fire the click listener.
                    return true;
                }
        );

        //ListViewに対してスクロールイベントリスナーをセット
        weightList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstItem, int visCount, int allCount) {
                // スクロールの下限時の処理
                if (allCount != 0) {
                    // Loads more when the first visible item passes the total minus 30. With 45
                    // rows that happens once firstItem reaches 16; after 90 more rows are added,
                    // at 106.
                    if ((allCount - 30) < firstItem) {
                        // リスト追加
                        scrollData(90);
                    }
                }
            }
        });

        // google analytics
        try {
            MainActivity activity = (MainActivity) getActivity();

            // Tracking failures, such as a missing config, are logged and do not stop the view
            // from being returned.
            activity.runGoogleAnalytics(CommonUtil.getTrackingUrl(
                    ((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getList(),
                    0,
                    null,
                    0
            ));

        } catch (Exception e) {
            Timber.e(e);
        }

        // The guard is armed only after every listener is in place, so taps on the new view work.
        inputFlag = true;
        return weightView;
    }

    /**
     * 削除リスナ
     *
     * @param bundle
     */
    @Override
    public void onOkClicked(Bundle bundle) {
        // The dialog can answer after this fragment is detached; without the check, getActivity()
        // and getString() below could fail.
        if (!isAdded()) {
            return;
        }

        DateFormat weightFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        WeightDto weightDto = new WeightDto();
        WeightLogic delWL = new WeightLogic(getActivity().getApplicationContext());
        // A delete is sent as a WeightDto that has only the delete flag and the date from the
        // bundle's "DATE" entry set.
        weightDto.setDeleteFlag(1);
        weightDto.setCreated(bundle.getString("DATE"));

        // The success toast is shown before setWeight runs, and its result is not checked.
        CommonUtil.getToast(getActivity(), getString(R.string.complete_delete_message), Toast.LENGTH_LONG).show();
        WeightListAdapter delWAI = (WeightListAdapter) weightList.getAdapter();

        delWL.setWeight(weightDto);
        // After a delete the list goes back to 45 rows from nowDate, dropping any rows appended by
        // scrolling.
        viewData = delWL.getWeightList(weightFormat.format(nowDate), 45);
        delWAI.setListArray(viewData);
        weightList.setAdapter(delWAI);

        // Redraws the BMI from the dataBMI already held, since getWeightData is not called again.
        // drawView then replaces the adapter that was just updated.
        drawTarget();
        drawView();

        inputFlag = true;
    }


    /**
     * State
     **/
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state can be saved when no view exists; then nothing is stored and the next creation
        // uses the defaults.
        if (weightView == null) {
            return;
        }

        weightList = (GridView) weightView.findViewById(R.id.gridViewList);

        // An empty or missing list saves nothing, so a restore falls back to 45 rows and position
        // 0.
        if ((viewData == null) || (viewData.size() <= 0) || (weightList == null)) {
            return;
        }

        // 状態を保存
        outState.putInt(ARG_DATA_NUMBER, viewData.size());
        // The first visible position lets drawView scroll back to the same row after a restore.
        outState.putInt(ARG_DATA_NOW, weightList.getFirstVisiblePosition());
    }

    /**
     * リストスクロール処理
     **/
    public void scrollData(int addScroll) {
        try {
            DateFormat weightFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

            WeightLogic scrDataW = new WeightLogic(getActivity().getApplicationContext());
            List<WeightDto> scrollData;
            // Uses the last loaded row's date, parsed and reformatted as yyyy/MM/dd, as the
            // starting key, and asks for one more row than is wanted.
            scrollData = scrDataW.getWeightList(weightFormat.format(weightFormat.parse(viewData.get(viewData.size() - 1).getCreated())), (addScroll + 1));
            // The first result is dropped, so a call with 90 adds at most 90 rows. An empty result
            // makes remove(0) throw, which the catch below logs.
            scrollData.remove(0);

            // Setting the adapter again resets the scroll, so the current first visible position
            // is saved first and restored afterwards.
            int sc = weightList.getFirstVisiblePosition();

            useListAdapter.addListArray(scrollData);
            weightList.setAdapter(useListAdapter);

            // Puts the user back on the same row after the appended data is attached.
            weightList.setSelection(sc);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

}
