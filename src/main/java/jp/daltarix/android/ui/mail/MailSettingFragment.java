/*
 * Loads the member's mail notification settings from a web API, shows them as four toggles and two
 * time pickers, and sends the whole setting set back after each change. On a fresh start
 * onCreateView binds the views and issues the GET request. The GET callback fills the toggles,
 * maps the returned time values to picker positions and then calls setupView to attach the
 * listeners. After a restart the same state is rebuilt from the saved bundle instead of the
 * network. Toggle changes and picker results go through requestPutWebApi, while a guard overlay
 * blocks input during each request. When offline, a retry dialog tagged with the request id routes
 * the user's choice back to onRetryClicked or onRetryCanceled.
 */
package jp.daltarix.android.ui.mail;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.model.MailSetting;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.ui.dialog.OnlineCheckDialogFragment;
import jp.daltarix.android.ui.dialog.StringPickerDialogFragment;
import jp.daltarix.android.util.CommonUtil;

import timber.log.Timber;

/**
 * Acts as the callback for both dialogs it opens: the string picker reports a selection or a
 * cancel, and the online check dialog reports retry or cancel.
 */
public class MailSettingFragment extends LaluneBaseFragment implements StringPickerDialogFragment.Callback,
        OnlineCheckDialogFragment.OnlineCheckClickListener {

    private static final String TAG = MailSettingFragment.class.getSimpleName();

    /**
     * These keys serve two uses: saved-state bundle entries, and (for the four switch keys) the
     * keys of the switch map sent in the PUT request.
     */
    private static final String ARG_EVERYDAY_BODY = "everyday_body";
    private static final String ARG_IMPORTANT_DAY = "important_day";
    private static final String ARG_MAIL_MAGAZINE = "mail_magazine";
    private static final String ARG_NEW_MESSAGE = "new_message";
    private static final String ARG_EVERYDAY_BODY_SW_CHANGED = "everyday_body_sw_changed";
    private static final String ARG_NEW_MESSAGE_SW_CHANGED = "new_message_sw_changed";
    private static final String ARG_EVERYDAY_BODY_TIME_SELECTED_INDEX = "everyday_body_time_selected_index";
    private static final String ARG_NEW_MESSAGE_TIME_SELECTED_INDEX = "new_message_time_selected_index";

    /**
     * Passed to OnlineCheckDialogFragment and read back from the "serial_id" bundle entry in the
     * retry callbacks, so the dialog knows which request to repeat or abandon.
     */
    private static final int GET_REQUEST_ID = 1;
    private static final int PUT_REQUEST_ID = 2;

    private View mEverydayBodyTimeContainer;
    private View mNewMessageTimeContainer;
    private ToggleButton mEverydayBodySwitchView;
    private ToggleButton mImportantDaySwitchView;
    private ToggleButton mMailMagazineSwitchView;
    private ToggleButton mNewMessageSwitchView;
    private TextView mCurrentEverydayBodyTimeView;
    private TextView mCurrentNewMessageTimeView;
    /**
     * The code reads each displayed/web-API pair with one shared selected index, so each pair must
     * have the same length and order.
     */
    private String[] mEverydayBodyTimeDisplayedValues;
    private int[] mEverydayBodyTimeWebApiValues;
    private String[] mNewMessageTimeDisplayedValues;
    private String[] mNewMessageTimeWebApiValues;
    private View mGuardContainer;

    /**
     * True while a picker is open because its toggle was just switched on; a cancel then switches
     * the toggle back off.
     */
    private boolean mEverydayBodySWChanged;
    private boolean mNewMessageSWChanged;
    /**
     * Positions into the matching displayed and web-API arrays; they start at 0 and are reset to 0
     * before each server lookup.
     */
    private int mEverydayBodyTimeSelectedIndex;
    private int mNewMessageTimeSelectedIndex;

    public static MailSettingFragment newInstance() {
        return new MailSettingFragment();
    }

    /**
     * The back item pops this screen. Any other menu item id falls through to the
     * IllegalArgumentException after the switch.
     */
    private void customizeToolbar(@NonNull final Toolbar toolbar) {
        final TextView textView = (TextView) toolbar.findViewById(R.id.header_title);
        textView.setText(R.string.mail_setting_title);
        toolbar.inflateMenu(R.menu.menu_back);
        toolbar.setOnMenuItemClickListener( item -> {
            switch (item.getItemId()) {
                case R.id.action_back:
                    popView();
                    return true;
                default:
                    break;
            }
            throw new IllegalArgumentException();
        });
    }

    @NonNull
    private MailSetting.GetCallback getGetCallback() {
        return new MailSetting.GetCallback() {

            @Override
            public void onSuccess(@Nullable final MailSetting mailSetting) {
                // The guard is hidden before the early return, so the screen stays usable even
                // when no data is applied.
                mGuardContainer.setVisibility(GONE);

                // On this path the switches keep their layout defaults and setupView is not
                // called, so no listeners are attached.
                if (mailSetting == null || mailSetting.isMainFlagNull()) return;

                // The states are set before setupView attaches the listeners, so loading them does
                // not fire PUT requests or open pickers.
                mEverydayBodySwitchView.setChecked(mailSetting.isOnEverydayBody());
                mImportantDaySwitchView.setChecked(mailSetting.isOnImportantDay());
                mMailMagazineSwitchView.setChecked(mailSetting.isOnMailMagazine());
                mNewMessageSwitchView.setChecked(mailSetting.isOnNewMessage());

                // Reverse lookup from the server value to a picker position. If the value matches
                // entry 2 of the web-API array, index 2 is used and the text becomes displayed
                // entry 2. When several entries match, the last one wins. With no match the index
                // stays at 0.
                mEverydayBodyTimeSelectedIndex = 0;
                final int wavIndex = mailSetting.getEverydayBodyTime();
                for (int i = 0; i < mEverydayBodyTimeWebApiValues.length; i++) {
                    if (wavIndex == mEverydayBodyTimeWebApiValues[i]) {
                        mEverydayBodyTimeSelectedIndex = i;
                    }
                }

                final String everydayBodyTimeSelectedStr =
                        mEverydayBodyTimeDisplayedValues[mEverydayBodyTimeSelectedIndex];
                mCurrentEverydayBodyTimeView.setText(everydayBodyTimeSelectedStr);

                mNewMessageTimeSelectedIndex = 0;
                // Same lookup as above, compared with equals because these web-API values are
                // strings.
                final String newMessageTimeAllowedStr = mailSetting.getAcrivityMailAllowTime();
                for (int i = 0; i < mNewMessageTimeWebApiValues.length; i++) {
                    if (newMessageTimeAllowedStr.equals(mNewMessageTimeWebApiValues[i])) {
                        mNewMessageTimeSelectedIndex = i;
                    }
                }

                final String newMessageTimeSelectedStr = mNewMessageTimeDisplayedValues[mNewMessageTimeSelectedIndex];
                mCurrentNewMessageTimeView.setText(newMessageTimeSelectedStr);

                // Listeners are attached only after the loaded state has been applied.
                setupView();
            }

            @Override
            public void onFailure() {
                // The callback can arrive after the fragment has been detached, and getString and
                // getActivity need it attached.
                if(!isAdded()) return;

                final String errorMessageText = getString(R.string.error_mail_setting_get_failed);
                final int duration = Toast.LENGTH_LONG;
                final Toast toast = CommonUtil.getToast(getActivity().getApplicationContext(), errorMessageText,
                        duration);
                toast.show();
                // With no settings loaded there is nothing to edit, so the screen closes.
                popView();
            }
        };
    }

    @NonNull
    private MailSetting.PutCallback getPutCallback() {
        return new MailSetting.PutCallback() {

            // The guard is hidden on success and on failure alike. On failure the toggles and
            // times keep the user's values; they are not rolled back.
            @Override
            public void onSuccess(@Nullable MailSetting mailSetting) {
                mGuardContainer.setVisibility(GONE);
            }

            @Override
            public void onFailure() {
                if(!isAdded()) return;

                final String errorMessageText = getString(R.string.error_mail_setting_register_failed);
                final int duration = Toast.LENGTH_SHORT;
                final Toast toast = CommonUtil.getToast(getActivity().getApplicationContext(), errorMessageText,
                        duration);
                toast.show();
                mGuardContainer.setVisibility(GONE);
            }
        };
    }

    /**
     * When connected, the guard blocks input and the GET is sent. Otherwise the retry dialog is
     * shown, and setting its target fragment routes its answer back here.
     */
    private void requestGetWebApi() {
        if(CommonUtil.isConnected(getActivity().getApplicationContext())) {
            mGuardContainer.setVisibility(VISIBLE);
            final MainActivity activity = (MainActivity) getActivity();
            MailSetting.getWithWebApi(activity, getGetCallback());
        } else {
            final OnlineCheckDialogFragment dialog = OnlineCheckDialogFragment.newInstance(GET_REQUEST_ID);
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
        }
    }

    private void requestPutWebApi() {
        if(CommonUtil.isConnected(getActivity().getApplicationContext())) {
            mGuardContainer.setVisibility(VISIBLE);
            final MainActivity activity = (MainActivity) getActivity();
            // Captures the current state of all four toggles at call time, so every PUT carries
            // the full set and not only the changed switch.
            final HashMap<String, Boolean> sws = new HashMap<String, Boolean>() {
                {
                    put(ARG_EVERYDAY_BODY, mEverydayBodySwitchView.isChecked());
                    put(ARG_IMPORTANT_DAY, mImportantDaySwitchView.isChecked());
                    put(ARG_MAIL_MAGAZINE, mMailMagazineSwitchView.isChecked());
                    put(ARG_NEW_MESSAGE, mNewMessageSwitchView.isChecked());
                }
            };

            // Converts the selected positions into API values. For example, an everyday index of 1
            // sends mEverydayBodyTimeWebApiValues[1].
            final int everydayWavIndex = mEverydayBodyTimeWebApiValues[mEverydayBodyTimeSelectedIndex];
            final String newMessageWavIndex = mNewMessageTimeWebApiValues[mNewMessageTimeSelectedIndex];
            MailSetting.putWithWebApi(activity, getPutCallback(), sws, everydayWavIndex, newMessageWavIndex);
        } else {
            final OnlineCheckDialogFragment dialog = OnlineCheckDialogFragment.newInstance(PUT_REQUEST_ID);
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
        }
    }

    private void setupView() {
        // Switching on shows the time row and opens the picker with the toggle flag set, so the
        // PUT waits for the picker result. Switching off sends the PUT at once.
        mEverydayBodySwitchView.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            mEverydayBodyTimeContainer.setVisibility(
                    mEverydayBodySwitchView.isChecked() ? VISIBLE : GONE);
            if (isChecked) {
                showEverydayBodyTimeDialog(true);
            } else {
                requestPutWebApi();
            }
        });

        mImportantDaySwitchView.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            requestPutWebApi();
        });

        mMailMagazineSwitchView.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            requestPutWebApi();
        });

        mNewMessageSwitchView.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            mNewMessageTimeContainer.setVisibility(
                    mNewMessageSwitchView.isChecked() ? VISIBLE : GONE);
            if (isChecked) {
                showNewMessageTimeDialog(true);
            } else {
                requestPutWebApi();
            }
        });

        // The listeners only react to later changes, so the time rows must be matched to the
        // current switch states here.
        mEverydayBodyTimeContainer.setVisibility(mEverydayBodySwitchView.isChecked() ? VISIBLE : GONE);
        mNewMessageTimeContainer.setVisibility(mNewMessageSwitchView.isChecked() ? VISIBLE : GONE);
        // A tap on the current time opens the picker with the flag cleared, so cancelling it
        // leaves the switch on.
        mCurrentEverydayBodyTimeView.setOnClickListener( view -> {
            showEverydayBodyTimeDialog(false);
        });
        mCurrentNewMessageTimeView.setOnClickListener( view -> {
            showNewMessageTimeDialog(false);
        });
    }

    /**
     * The switch's view id doubles as the picker id, which lets onStringSelected and
     * onStringSelectCancel tell the two pickers apart. The current index is preselected.
     */
    private void showEverydayBodyTimeDialog(final boolean isCalledFromToggle) {
        mEverydayBodySWChanged = isCalledFromToggle;
        final StringPickerDialogFragment dialog = StringPickerDialogFragment.newInstance(
                this,
                mEverydayBodySwitchView.getId(),
                getString(R.string.mail_setting_header_everyday_body_time),
                mEverydayBodyTimeSelectedIndex,
                R.array.mail_setting_everyday_body_time_display_items
        );
        dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
    }

    /**
     * Works like showEverydayBodyTimeDialog, but for the new-message time, keyed by the
     * new-message switch id.
     */
    private void showNewMessageTimeDialog(final boolean isCalledFromToggle) {
        mNewMessageSWChanged = isCalledFromToggle;
        final StringPickerDialogFragment dialog = StringPickerDialogFragment.newInstance(
                this,
                mNewMessageSwitchView.getId(),
                getString(R.string.mail_setting_header_new_message_time),
                mNewMessageTimeSelectedIndex,
                R.array.mail_setting_new_message_time_display_items
        );
        dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fragment draws its own toolbar, so the activity's action bar is hidden.
        super.onActivityCreated(savedInstanceState);
        ( (MainActivity) getActivity() ).hideActionBar();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        final Animation enterAnime;

        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            // open
            enterAnime = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            // close
            enterAnime = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        } else {
            enterAnime = AnimationUtils.loadAnimation(getActivity(), R.anim.still);
        }

        return enterAnime;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_mail_setting, container, false);

        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        customizeToolbar(toolbar);

        // The arrays must be loaded before the GET callback or the restore branch below, because
        // both index into them.
        mEverydayBodyTimeDisplayedValues = getResources().getStringArray(
                R.array.mail_setting_everyday_body_time_display_items);
        mEverydayBodyTimeWebApiValues = MailSetting.getEverydayBodyWebApiValues();
        mNewMessageTimeDisplayedValues = getResources().getStringArray(
                R.array.mail_setting_new_message_time_display_items);
        mNewMessageTimeWebApiValues = getResources().getStringArray(
                R.array.mail_setting_new_message_time_webapi_items);

        // For maternity members the whole everyday body section is hidden. Its toggle is still
        // bound, though, and its state is still sent in every PUT.
        final Member member = ( (MainActivity) getActivity() ).getMember();
        final View everydayBodyContainer = rootView.findViewById(R.id.everyday_body_container);
        everydayBodyContainer.setVisibility(member.isMaternity() ? GONE : VISIBLE);
        mEverydayBodyTimeContainer = rootView.findViewById(R.id.everyday_body_time_container);
        mNewMessageTimeContainer = rootView.findViewById(R.id.new_message_time_container);
        mEverydayBodySwitchView = (ToggleButton) rootView.findViewById(R.id.everyday_body);
        mImportantDaySwitchView = (ToggleButton) rootView.findViewById(R.id.important_day);
        mMailMagazineSwitchView = (ToggleButton) rootView.findViewById(R.id.mail_magazine);
        mNewMessageSwitchView = (ToggleButton) rootView.findViewById(R.id.new_message);
        mCurrentEverydayBodyTimeView = (TextView) rootView.findViewById(R.id.current_everyday_body_time);
        mCurrentNewMessageTimeView = (TextView) rootView.findViewById(R.id.current_new_message_time);
        mGuardContainer = rootView.findViewById(R.id.guard_container);
        // An empty click listener makes the guard consume taps, so the controls under it cannot be
        // used while a request runs.
        mGuardContainer.setOnClickListener( v -> {});

        // A fresh start loads from the server and clears both flags. A restart rebuilds everything
        // from the bundle without a request and attaches the listeners right away.
        if (savedInstanceState == null) {
            requestGetWebApi();
            mEverydayBodySWChanged = false;
            mNewMessageSWChanged = false;
        } else {
            mEverydayBodySwitchView.setChecked(savedInstanceState.getBoolean(ARG_EVERYDAY_BODY));
            mImportantDaySwitchView.setChecked(savedInstanceState.getBoolean(ARG_IMPORTANT_DAY));
            mMailMagazineSwitchView.setChecked(savedInstanceState.getBoolean(ARG_MAIL_MAGAZINE));
            mNewMessageSwitchView.setChecked(savedInstanceState.getBoolean(ARG_NEW_MESSAGE));
            mEverydayBodySWChanged = savedInstanceState.getBoolean(ARG_EVERYDAY_BODY_SW_CHANGED);
            mNewMessageSWChanged = savedInstanceState.getBoolean(ARG_NEW_MESSAGE_SW_CHANGED);

            // getInt returns 0 when the key is absent, for example when onSaveInstanceState
            // returned early, so entry 0 is then shown.
            mEverydayBodyTimeSelectedIndex = savedInstanceState.getInt(ARG_EVERYDAY_BODY_TIME_SELECTED_INDEX);
            final String everydayBodyTimeSelectedStr =
                    mEverydayBodyTimeDisplayedValues[mEverydayBodyTimeSelectedIndex];
            mCurrentEverydayBodyTimeView.setText(everydayBodyTimeSelectedStr);

            mNewMessageTimeSelectedIndex = savedInstanceState.getInt(ARG_NEW_MESSAGE_TIME_SELECTED_INDEX);
            final String newMessageTimeSelectedStr = mNewMessageTimeDisplayedValues[mNewMessageTimeSelectedIndex];
            mCurrentNewMessageTimeView.setText(newMessageTimeSelectedStr);

            setupView();
        }

        //Google Analytics 計測
        try {
            final String url = CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig()
                    .getCommonUrls().getMailSetting(), 0, null, 0);
            ((MainActivity) getActivity()).runGoogleAnalytics(url);
        } catch (Exception e) {
            Timber.e(e);
        }

        return rootView;
    }

    /**
     * Cancelling the GET closes the screen, because nothing was loaded. Cancelling the PUT keeps
     * the local changes unsent.
     */
    @Override
    public void onRetryCanceled(Bundle bundle) {
        final int serialId = bundle.getInt("serial_id");
        switch (serialId) {
            case GET_REQUEST_ID:
                popView();
                break;
            case PUT_REQUEST_ID:
                break;
            default:
                break;
        }
    }

    @Override
    public void onRetryClicked(Bundle bundle) {
        final int serialId = bundle.getInt("serial_id");
        switch (serialId) {
            case GET_REQUEST_ID:
                requestGetWebApi();
                break;
            case PUT_REQUEST_ID:
                requestPutWebApi();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // If the state is saved before the views were bound, nothing is written, and a restore
        // then reads false and 0 for every key.
        if (mEverydayBodySwitchView == null || mImportantDaySwitchView == null
                || mMailMagazineSwitchView == null || mNewMessageSwitchView == null) return;

        outState.putBoolean(ARG_EVERYDAY_BODY, mEverydayBodySwitchView.isChecked());
        outState.putBoolean(ARG_IMPORTANT_DAY, mImportantDaySwitchView.isChecked());
        outState.putBoolean(ARG_MAIL_MAGAZINE, mMailMagazineSwitchView.isChecked());
        outState.putBoolean(ARG_NEW_MESSAGE, mNewMessageSwitchView.isChecked());
        outState.putBoolean(ARG_EVERYDAY_BODY_SW_CHANGED, mEverydayBodySWChanged);
        outState.putBoolean(ARG_NEW_MESSAGE_SW_CHANGED, mNewMessageSWChanged);
        outState.putInt(ARG_EVERYDAY_BODY_TIME_SELECTED_INDEX, mEverydayBodyTimeSelectedIndex);
        outState.putInt(ARG_NEW_MESSAGE_TIME_SELECTED_INDEX, mNewMessageTimeSelectedIndex);
    }

    @Override
    public void onStringSelectCancel(int id) {
        // The toggle is reverted only if the picker was opened by switching it on.
        // setChecked(false) fires its listener, which hides the time row and sends a PUT with the
        // switch off.
        if (id == mEverydayBodySwitchView.getId()) {
            if (mEverydayBodySWChanged) {
                mEverydayBodySwitchView.setChecked(false);
            }
            mEverydayBodySWChanged = false;
        } else if (id == mNewMessageSwitchView.getId()) {
            if (mNewMessageSWChanged) {
                mNewMessageSwitchView.setChecked(false);
            }
            mNewMessageSWChanged = false;
        }
    }

    @Override
    public void onStringSelected(int id, int index) {
        if (id == mEverydayBodySwitchView.getId()) {
            // An out-of-range index changes nothing and sends no PUT. With three display entries,
            // index 3 is ignored. The flag is cleared in both cases.
            if (0 <= index && index < mEverydayBodyTimeDisplayedValues.length) {
                mEverydayBodyTimeSelectedIndex = index;
                mCurrentEverydayBodyTimeView.setText(mEverydayBodyTimeDisplayedValues[mEverydayBodyTimeSelectedIndex]);
                requestPutWebApi();
            }
            mEverydayBodySWChanged = false;
        } else if (id == mNewMessageSwitchView.getId()) {
            if (0 <= index && index < mNewMessageTimeDisplayedValues.length) {
                mNewMessageTimeSelectedIndex = index;
                mCurrentNewMessageTimeView.setText(mNewMessageTimeDisplayedValues[mNewMessageTimeSelectedIndex]);
                requestPutWebApi();
            }
            mNewMessageSWChanged = false;
        }
    }

}
