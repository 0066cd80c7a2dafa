/*
 * Shows basal temperature records in a scrolling grid. It loads 45 rows first and appends 90 older
 * rows when the user scrolls near the end. onCreateView loads viewData through
 * BasalTemperatureLogic, and drawView attaches the adapter and the tap, long-press and scroll
 * listeners. Taps and toolbar items push other fragments, gated by mMoveFlag so a second tap
 * cannot push twice. A long press opens a delete dialog; onOkClicked writes a logical delete and
 * reloads. onSaveInstanceState stores the row count and scroll position, which onCreateView reads
 * back.
 */
package jp.daltarix.android.ui.basalTemperature.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dto.BasalTemperatureDto;
import jp.daltarix.android.logic.BasalTemperatureLogic;
import jp.daltarix.android.ui.basalTemperature.BasalTemperatureListAdapter;
import jp.daltarix.android.ui.basalTemperature.input.BasalTemperatureInputFragment;
import jp.daltarix.android.ui.dialog.BasalTemperatureDeleteDialogFragment;
import jp.daltarix.android.ui.notification.NotificationSettingFragment;
import jp.daltarix.android.ui.omron.OmronConnectTopFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import timber.log.Timber;

public class BasalTemperatureListFragment extends LaluneBaseFragment implements BasalTemperatureDeleteDialogFragment.OnOkClickListener {

    private static final String TAG = "BasalTemperatureListFragment";
    /**
     * scrollData requests one more than this because the first returned row repeats the oldest row
     * already loaded.
     */
    private static final int GET_DATA_NUMBER_ADD = 90;// 追加でデータを取得する数
    /**
     * Used only when there is neither saved state nor earlier viewData.
     */
    private static final int GET_DATA_NUMBER_DEFAULT = 45;// 最初の表示で読み込むデータの数
    // define keys
    private static final String ARG_DATA_NUMBER = "data_number";
    /**
     * Saved-state key for the first visible grid position, which is restored into data_now.
     */
    private static final String ARG_DATA_NOW = "data_now";

    /**
     * created strings are parsed with this pattern in moveInput and scrollData; a value that does
     * not match makes parse throw.
     */
    private static final String DEFAULT_DATE_PATTERN = "yyyy/MM/dd";

    /**
     * Grid positions run one ahead of this list's indexes, since both click handlers subtract one
     * before indexing it.
     */
    private List<BasalTemperatureDto> viewData = null;
    /**
     * Reload anchor: onCreateView sets it to today and moveInput to the tapped row's date, and
     * onOkClicked reloads from it.
     */
    private Date nowDate;

    private View basalTemperatureView;
    /**
     * Position handed to setSelection in drawView; it stays 0 unless restored from saved state or
     * taken from the previous grid.
     */
    private int data_now;
    private GridView gridViewList;// グリッドビュー
    /**
     * Navigation gate cleared before every push. onCreateView sets it true again, as does
     * moveInput when it fails.
     */
    private boolean mMoveFlag;
    private BasalTemperatureLogic basalTemperatureLogic;
    private BasalTemperatureListAdapter useListAdapter;

    public BasalTemperatureListFragment() {
    }

    public static BasalTemperatureListFragment newInstance() {
        return new BasalTemperatureListFragment();
    }

    /**
     * toolbarを書き換え.
     */
    private void customizeToolbar() {
        setHasOptionsMenu(true);
        final MainActivity activity = (MainActivity) getActivity();
        if (null == activity) {
            return;
        }

        activity.showActionBar();
        Toolbar toolbar = activity.getToolbar();

        // customizeToolbar runs from both onActivityCreated and onCreateOptionsMenu, so the menu
        // is cleared before inflating to avoid duplicate items.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.fragment_basal_temperature_list);
        activity.setToolbarTitle(R.string.basal_temperature_list_title);
        googleAnalyticsOverFlowUrl(toolbar);

        // オプションメニュー制御を追加
        toolbar.setOnMenuItemClickListener(item -> {
            Map<String, String> overflowMenuUrls = activity.getTemperatureConfig().getOverflowMenuUrls();

            // While a navigation is pending, clicks are ignored and reported as unhandled.
            if (!mMoveFlag) {
                return false;
            }
            int id = item.getItemId();
            //入力投稿
            if (id == R.id.action_input) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_TEMPERATURE_LIST_INPUT, null);
                mMoveFlag = false;
                BasalTemperatureInputFragment basalTemperatureInputFragment = BasalTemperatureInputFragment.newInstance();
                Bundle args = new Bundle();
                // Only the TAG is passed here, with no "Date" key, unlike the edit path in
                // moveInput.
                args.putString("TAG", TAG);
                basalTemperatureInputFragment.setArguments(args);
                pushView(basalTemperatureInputFragment, basalTemperatureInputFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return true;
                //Q&A
            } else if (id == R.id.action_qa) {
                mMoveFlag = false;
                // A missing FAQ key makes Map.get return null, which is passed straight to
                // WebViewFragment.
                LaluneBaseFragment fragment = WebViewFragment.newInstance(overflowMenuUrls.get("overflow_menu_key_faq"));
                pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return true;
                //アラーム設定
            } else if (id == R.id.action_alarm) {
                mMoveFlag = false;
                LaluneBaseFragment fragment = NotificationSettingFragment.newInstance();
                pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return true;
            } else if (id == R.id.action_basal_thermometer_tutorial) {
                mMoveFlag = false;
                LaluneBaseFragment fragment = OmronConnectTopFragment.newInstance(null);
                pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return true;
            }
            return false;
        });
    }

    /**
     * view描画
     */
    private void drawView() {
        gridViewList = basalTemperatureView.findViewById(R.id.temperature_list_grid_view);
        useListAdapter = new BasalTemperatureListAdapter(getContext());
        useListAdapter.setListArray(viewData);
        gridViewList.setAdapter(useListAdapter);
        // Restores the position recorded before redraw; on a first display data_now is 0, so the
        // grid shows the top.
        gridViewList.setSelection(data_now);
        // 長押しを追加
        gridViewList.setOnItemLongClickListener((parent, view, position, id) -> {

            // ヘッダー分だけを考慮する
            position--;
            if (position < 0) {
                return true;
            }
            // 体温が入力されていなければ何もしない（日付だけ書かれているので消さなくてもいい）
            if (viewData.get(position).getStemperature() != null) {

                BasalTemperatureDeleteDialogFragment basalTemperatureDeleteDialogFragment =
                        BasalTemperatureDeleteDialogFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("str", viewData.get(position).getCreated());
                // This fragment is registered as the dialog's target, with the viewData index as
                // the request code.
                basalTemperatureDeleteDialogFragment.setTargetFragment(BasalTemperatureListFragment.this, position);
                basalTemperatureDeleteDialogFragment.setArguments(args);
                basalTemperatureDeleteDialogFragment.show(getParentFragmentManager(), this.getFragmentTag());
            }
            return true;
        });
        // タップを追加
        gridViewList.setOnItemClickListener((parent, view, position, id) -> {
            try {

                // Ignores taps on the header at position 0 and taps made while a navigation is
                // pending.
                if (!mMoveFlag || position < 1) {
                    return;
                }
                mMoveFlag = false;
                // ヘッダー分だけを考慮する
                moveInput(position - 1);

            } catch (Exception e) {
                Timber.e(e);
            }
        });
        // スクロールを追加
        gridViewList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more once the first visible item passes total minus 30. For example, with
                // 46 items, scrolling the top past item 16 calls scrollData.
                if (totalItemCount != 0 && (totalItemCount - 30) < firstVisibleItem) {
                    scrollData();
                }
            }
        });
    }

    /**
     * データを取得する
     */
    private List<BasalTemperatureDto> getDataList(Date now, int numberOfGet) {
        // Created lazily here; onOkClicked also creates it if it is still null.
        if (basalTemperatureLogic == null) {
            basalTemperatureLogic = new BasalTemperatureLogic(getContext());
        }
        // Asks for numberOfGet rows by created date, starting from now; the two false flags are
        // passed through as is.
        return basalTemperatureLogic.getListByCreatedRange(now, numberOfGet, false, false);
    }

    /**
     * 入力画面（投稿時・編集時共通）に遷移する
     */
    private void moveInput(int position) {
        SimpleDateFormat postFormat = new SimpleDateFormat(DEFAULT_DATE_PATTERN, Locale.getDefault());
        Date selectTime;
        try {
            String strDate = viewData.get(position).getCreated();
            // A bad index or unparsable date jumps to the catch block, which reopens navigation
            // because nothing was pushed.
            selectTime = postFormat.parse(strDate);
            // Remains the anchor for onOkClicked reloads until onCreateView resets it to today.
            nowDate = selectTime;
            Bundle args = new Bundle();
            args.putString("Date", strDate);
            args.putString("TAG", TAG);
            BasalTemperatureInputFragment basalTemperatureInputFragment = BasalTemperatureInputFragment.newInstance();
            basalTemperatureInputFragment.setArguments(args);
            pushView(basalTemperatureInputFragment, basalTemperatureInputFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        } catch (Exception e) {
            mMoveFlag = true;
            Timber.e(e);
        }
    }

    /**
     * これ以前の過去データを取得する
     */
    private void scrollData() {
        try {
            SimpleDateFormat postFormat = new SimpleDateFormat(DEFAULT_DATE_PATTERN, Locale.getDefault());
            // Fetches 91 rows starting at the oldest loaded date, the last entry of viewData. The
            // first row is that same date and is removed below, leaving 90 new rows.
            List<BasalTemperatureDto> dateList =
                    getDataList(
                            postFormat.parse(viewData.get(viewData.size() - 1).getCreated()),
                            GET_DATA_NUMBER_ADD + 1);
            // 一つ前のデータは不要なので削除
            dateList.remove(0);
            // The top position is captured before setAdapter, which would otherwise scroll the
            // grid back to the start.
            int pos = gridViewList.getFirstVisiblePosition();
            useListAdapter.addListArray(dateList);
            gridViewList.setAdapter(useListAdapter);
            gridViewList.setSelection(pos);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getOverFlowUrl() {
        if (getActivity() == null) {
            return null;
        }
        MainActivity activity = (MainActivity) getActivity();
        // Builds the tracking URL from the configured overflow-menu URL, with zero or null extras.
        return CommonUtil.getTrackingUrl(activity.getTrackingConfig().getTemperatureUrls().getOverFlowMenu(), 0, null, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final MainActivity activity = (MainActivity) getActivity();
        if (null == activity) {
            return;
        }
        activity.showActionBar();
        customizeToolbar();
        // onCreateView runs earlier and enables the drawer, so the drawer ends up disabled on this
        // screen.
        activity.setNavigationDrawerEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        customizeToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_TEMPERATURE_LIST, null);
        nowDate = new Date();
        // 画面遷移を許可する
        mMoveFlag = true;
        basalTemperatureView = inflater.inflate(R.layout.fragment_temperature_list, container, false);
        setHasOptionsMenu(true);
        final MainActivity activity = (MainActivity) getActivity();
        if (null != activity) {
            activity.showActionBar();
            activity.setNavigationDrawerEnabled(true);
        }
        if (savedInstanceState != null) {
            // Recreation reloads as many rows as were saved, counted from today. getInt returns 0
            // for keys that were never written.
            viewData = getDataList(nowDate, savedInstanceState.getInt(ARG_DATA_NUMBER));
            data_now = savedInstanceState.getInt(ARG_DATA_NOW);
        } else {
            if (viewData == null) {
                viewData = getDataList(nowDate, GET_DATA_NUMBER_DEFAULT);
            } else {
                // When the same instance returns from a pushed screen, it reloads viewData's size.
                // The position is taken from the old grid before drawView looks it up again.
                viewData = getDataList(nowDate, viewData.size());
                data_now = gridViewList.getFirstVisiblePosition();
            }
        }
        drawView();
        try {
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getTemperatureUrls().getList(), 0, null, 0));
        } catch (Exception e) {
            Timber.e(e);
        }
        return basalTemperatureView;
    }

    /**
     * Called when positive button for dialog is clicked.
     */
    @Override
    public void onOkClicked(Bundle args){
        // 体温をnullで更新して削除とする(論理削除）
        if (isAdded() && getActivity() != null) {
            BasalTemperatureDto dto = new BasalTemperatureDto();
            dto.setStemperature(null);
            // A logical delete stores a null temperature with flag 1, matched to the existing row
            // by its created date.
            dto.setDeleteFlag(1);
            // The date is read from the "DATE" key of the args this callback receives.
            dto.setCreated(args.getString("DATE"));
            // Toast表示
            final Toast toast = CommonUtil.getToast(getContext(), getString(R.string.complete_delete_message), Toast.LENGTH_LONG);
            toast.show();
            // データを取得して画面に表示
            BasalTemperatureListAdapter tempAdapter = (BasalTemperatureListAdapter) gridViewList.getAdapter();
            MainActivity activity = (MainActivity) getActivity();
            activity.setNoReadFlag(false);
            if (basalTemperatureLogic == null) {
                basalTemperatureLogic = new BasalTemperatureLogic(getContext());
            }
            basalTemperatureLogic.insertOrUpdateByCreated(dto);
            // Reloads the same number of rows from nowDate, then reassigns the adapter so the grid
            // redraws with the updated row.
            viewData = getDataList(nowDate, viewData.size());
            tempAdapter.setListArray(viewData);
            gridViewList.setAdapter(tempAdapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 画面回転対応（GridView）
        if (basalTemperatureView != null) {
            // Looked up fresh from the root view so the saved position reflects the grid currently
            // on screen.
            gridViewList = basalTemperatureView.findViewById(R.id.temperature_list_grid_view);
            // Nothing is saved for an empty list, so onCreateView then reads 0 for both the count
            // and the position.
            if (viewData != null && viewData.size() > 0 && gridViewList != null) {
                outState.putInt(ARG_DATA_NUMBER, viewData.size());
                outState.putInt(ARG_DATA_NOW, gridViewList.getFirstVisiblePosition());
            }
        }
    }

    /**
     * リスト再描画
     */
    public void redrawList() {

        // Before drawView has run, both fields are null and a full draw is needed, which depends
        // on basalTemperatureView from onCreateView.
        if (useListAdapter != null && gridViewList != null) {

            useListAdapter.setListArray(viewData);
            useListAdapter.notifyDataSetChanged();

        } else {
            drawView();
        }
    }
}
