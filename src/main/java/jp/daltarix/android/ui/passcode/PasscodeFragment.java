/*
 * Runs a four-digit passcode screen as a small state machine with five panels: a settings menu
 * with an on/off toggle, entry of a new code, its confirmation, a retry after a mismatched
 * confirmation, and an unlock prompt for the stored code. drawView hides every panel, shows the
 * one for nowStatus and then calls makeInputText, which attaches a PasscodeLockKeyboardView and a
 * TextWatcher to that panel's hidden entry field. Each change to that field goes through setInput,
 * which copies the digits into four display boxes and stores them. Once checkInputLength sees four
 * digits, the watcher detaches itself, chooses the next status and posts drawView again.
 * onClickReturn either leaves the screen or steps back to the menu, and ApplicationSetting holds
 * the stored code and the unlocked flag.
 */
package jp.daltarix.android.ui.passcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentManager;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.component.PasscodeLockKeyboardView;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.util.CommonUtil;

public class PasscodeFragment extends LaluneBaseFragment {
    private static final String TAG;
    /**
     * Bundle key under which onSaveInstanceState keeps the status name, so onCreateView can
     * restore the same panel after the fragment is recreated.
     */
    private static final String KEY_NOW_STATUS = "now_status";
    private ApplicationSetting mAppSetting;
    /**
     * Used only to post the delayed redraws that follow a completed four-digit entry.
     */
    private Handler mHandler;
    private View passcodeView;

    /**
     * The watcher attached to the current panel's hidden entry field, or null when none is
     * attached. onClickReturn checks it before detaching, and every watcher sets it back to null
     * when it removes itself.
     */
    private TextWatcher textWatche = null;

    /**
     * View id of the EditText that textWatche is attached to. makeInputText sets it together with
     * textWatche, so onClickReturn can find that field and detach the watcher.
     */
    private int intTextWatch = 0;

    /**
     * When true, the next drawView slides the whole passcodeAll container in from the bottom. It
     * starts true so the first display animates, and every later transition clears it before
     * redrawing.
     */
    private boolean slideInFlag = true;

    /**
     * When true, drawView slides out whichever panel is visible before hiding it. makeInputText
     * resets it to false at the end of every draw, so it affects only a single redraw.
     */
    private boolean slideOutFlag = false;

    private Vibrator vibrator;
    private final int VIBRATE_TIME = 500;
    /**
     * Set after a wrong unlock attempt, so the next CHECK draw vibrates and shows the error title
     * and detail. drawView clears it once that has been shown.
     */
    private boolean errorFlag = false;
    /**
     * Digits typed in INPUT (the new code) or in CHECK (the unlock attempt); both states share
     * this field.
     */
    private String inputPasscode = "";
    /**
     * Digits typed to confirm the new code in INPUT_CHECK or INPUT_ERROR, compared with
     * inputPasscode when four have been typed.
     */
    private String inputCheckPasscode = "";
    /**
     * Defaults to CHECK, so a fragment built by newInstanceCheck opens on the unlock prompt.
     */
    private Status nowStatus = Status.CHECK;

    /**
     * MENU, INPUT, INPUT_CHECK and INPUT_ERROR make up the flow that sets a passcode. CHECK is the
     * unlock prompt, which drawView and makeInputText handle in their default branches.
     */
    private enum Status {
        MENU,
        INPUT,
        INPUT_CHECK,
        INPUT_ERROR,
        CHECK
    }

    static {
        TAG = "PasscodeFragment";
    }

    /**
     * Opens on the settings menu rather than the unlock prompt.
     */
    public static PasscodeFragment newInstance() {
        PasscodeFragment fragment = new PasscodeFragment();
        fragment.setStatus(Status.MENU);
        return fragment;
    }

    /**
     * Keeps the default CHECK status, which gives the unlock prompt.
     */
    public static PasscodeFragment newInstanceCheck() {
        return new PasscodeFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // On the unlock prompt the back key is ignored, so that screen is left only by typing the
        // correct code. In every other state the back key acts like the return button.
        if (this.nowStatus != Status.CHECK) {
            onClickReturn();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // After recreation, the status name written by onSaveInstanceState replaces the default,
        // so the same panel is drawn again.
        if (bundle != null) {
            this.nowStatus = Status.valueOf(bundle.getString(KEY_NOW_STATUS));
        }
        ((MainActivity) getActivity()).hideActionBar();
        this.passcodeView = inflater.inflate(R.layout.fragment_passcode, container, false);
        this.mHandler = new Handler();
        // "vibrator" is the system service name for the Vibrator that signals wrong entries.
        this.vibrator = (Vibrator) inflater.getContext().getSystemService("vibrator");
        ((ImageView) this.passcodeView.findViewById(R.id.button)).setOnClickListener(v -> onClickReturn());
        this.mAppSetting = new ApplicationSetting(getActivity().getApplicationContext());
        // Each time the unlock prompt is built, it records a tracking hit and clears the unlocked
        // flag. The flag becomes true again only after a correct code, and onClickReturn pops the
        // back stack only in that case.
        if (this.nowStatus == Status.CHECK) {
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getCommonUrls().getPasscodeInput(), 0, null, 0));
            this.mAppSetting.setPasscodeCheck(false);
        }
        drawView();
        return this.passcodeView;
    }

    /**
     * Empties all four keyboard containers and detaches the current watcher, then does one of two
     * things. From MENU or CHECK it slides the screen out and leaves it. From INPUT, INPUT_CHECK
     * or INPUT_ERROR it returns to the menu with a slide-out. Digits that were being typed are
     * dropped, because the MENU draw clears both stored codes.
     */
    private void onClickReturn() {
        ((LinearLayout) this.passcodeView.findViewById(R.id.inputKB01)).removeAllViews();
        ((LinearLayout) this.passcodeView.findViewById(R.id.inputCheckKB01)).removeAllViews();
        ((LinearLayout) this.passcodeView.findViewById(R.id.inputErrorKB01)).removeAllViews();
        ((LinearLayout) this.passcodeView.findViewById(R.id.checkKB01)).removeAllViews();
        // textWatche and intTextWatch are set together in makeInputText, so the id still names the
        // field this watcher was added to.
        if (this.textWatche != null) {
            ((EditText) this.passcodeView.findViewById(this.intTextWatch)).removeTextChangedListener(this.textWatche);
        }
        if (this.nowStatus == Status.MENU || this.nowStatus == Status.CHECK) {
            FragmentManager fragmentManager = getParentFragmentManager();
            Animation slideOutAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_out_to_bottom);
            ((LinearLayout) this.passcodeView.findViewById(R.id.passcodeAll)).startAnimation(slideOutAnimation);
            // The unlocked flag is true here only after a correct code in the CHECK watcher. Every
            // other way out falls through to popView.
            if (this.nowStatus == Status.CHECK && this.mAppSetting.isPasscodeCheck()) {
                // Aims two entries below the top of the back stack. With 5 entries, size is 3, and
                // popBackStack with flags 0 pops every entry above index 3, which is just entry 4.
                int size = fragmentManager.getBackStackEntryCount() - 2;
                // With two or fewer entries there is nothing to pop back to, so the prompt is
                // redrawn in place without animation, still in CHECK.
                if (size <= 0) {
                    this.nowStatus = Status.CHECK;
                    this.slideOutFlag = false;
                    this.slideInFlag = false;
                    drawView();
                    return;
                }
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(size).getId(), 0);
                return;
            }
            popView();
            return;
        }
        this.nowStatus = Status.MENU;
        this.slideOutFlag = true;
        this.slideInFlag = false;
        drawView();
    }

    /**
     * Hides all five panels, then shows the panel for nowStatus, resets its boxes and stored
     * digits, and finishes with makeInputText. Every branch except MENU ends that way, so a fresh
     * keyboard and watcher are in place after each redraw. Animations depend on slideOutFlag
     * (outgoing panel) and slideInFlag (whole container).
     */
    private void drawView() {
        Animation slideInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_in_from_bottom);
        Animation slideOutAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_out_to_bottom);
        LinearLayout menuLayout = this.passcodeView.findViewById(R.id.passcodeMenu);
        // With slideOutFlag set, only the panel that is visible now slides out. Every panel is
        // then hidden before the switch below shows one.
        if (this.slideOutFlag && menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.startAnimation(slideOutAnimation);
        }
        menuLayout.setVisibility(View.GONE);
        LinearLayout inputLayout = this.passcodeView.findViewById(R.id.passcodeInput);
        if (this.slideOutFlag && inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.startAnimation(slideOutAnimation);
        }
        inputLayout.setVisibility(View.GONE);
        LinearLayout inputCheckLayout = this.passcodeView.findViewById(R.id.passcodeInputCheck);
        if (this.slideOutFlag && inputCheckLayout.getVisibility() == View.VISIBLE) {
            inputCheckLayout.startAnimation(slideOutAnimation);
        }
        inputCheckLayout.setVisibility(View.GONE);
        LinearLayout inputErrorLayout = this.passcodeView.findViewById(R.id.passcodeInputError);
        if (this.slideOutFlag && inputErrorLayout.getVisibility() == View.VISIBLE) {
            inputErrorLayout.startAnimation(slideOutAnimation);
        }
        inputErrorLayout.setVisibility(View.GONE);
        LinearLayout checkLayout = this.passcodeView.findViewById(R.id.passcodeCheck);
        if (this.slideOutFlag && checkLayout.getVisibility() == View.VISIBLE) {
            checkLayout.startAnimation(slideOutAnimation);
        }
        checkLayout.setVisibility(View.GONE);
        // CHECK falls to the default branch. INPUT_CHECK and INPUT_ERROR send no tracking hit
        // here.
        switch (this.nowStatus) {
            case MENU:
                ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getCommonUrls().getPasscodeLockSetting(), 0, null, 0));
                // Entering the menu discards both codes in progress and blanks their display
                // boxes.
                this.inputPasscode = clearPasscode(R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4);
                this.inputCheckPasscode = clearPasscode(R.id.editTextInputCheck, R.id.editTextInputCheck2, R.id.editTextInputCheck3, R.id.editTextInputCheck4);
                this.passcodeView.findViewById(R.id.passcodeMenu).setVisibility(View.VISIBLE);
                LinearLayout passcodeAllLayout = this.passcodeView.findViewById(R.id.passcodeAll);
                // The container slides in only on the menu's first display. The flag is cleared
                // here so later menu redraws appear without animation.
                if (this.slideInFlag) {
                    passcodeAllLayout.startAnimation(slideInAnimation);
                    this.slideInFlag = false;
                }
                ((ToggleButton) this.passcodeView.findViewById(R.id.switch1)).setChecked(this.mAppSetting.isActivePasscodeLock());
                LinearLayout buttonLayout = this.passcodeView.findViewById(R.id.linearlayout);
                if (this.mAppSetting.isActivePasscodeLock()) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    // The row starts INPUT again, so a new code can be set over the existing one;
                    // it is saved only after a matching confirmation.
                    buttonLayout.setOnClickListener(v -> {
                        PasscodeFragment.this.mAppSetting = new ApplicationSetting(PasscodeFragment.this.getActivity().getApplicationContext());
                        PasscodeFragment.this.nowStatus = Status.INPUT;
                        PasscodeFragment.this.slideOutFlag = false;
                        PasscodeFragment.this.drawView();
                    });
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }
                View button = (ToggleButton) this.passcodeView.findViewById(R.id.switch1);
                // Turning the toggle on only starts the entry flow; nothing is stored until the
                // confirmation matches. Turning it off removes the stored lock at once and redraws
                // the menu in place, which hides the change row.
                button.setOnClickListener(v -> {
                    ToggleButton toggle = (ToggleButton) v;
                    PasscodeFragment.this.mAppSetting = new ApplicationSetting(PasscodeFragment.this.getActivity().getApplicationContext());
                    if (toggle.isChecked()) {
                        PasscodeFragment.this.nowStatus = Status.INPUT;
                        PasscodeFragment.this.slideOutFlag = false;
                        PasscodeFragment.this.drawView();
                        return;
                    }
                    PasscodeFragment.this.mAppSetting.removePasscodeLock();
                    PasscodeFragment.this.nowStatus = Status.MENU;
                    PasscodeFragment.this.slideOutFlag = false;
                    PasscodeFragment.this.slideInFlag = false;
                    PasscodeFragment.this.drawView();
                });
                // Repeats the click handling for drag events whose action equals 4. Returning true
                // consumes every drag event sent to the toggle.
                button.setOnDragListener((v, event) -> {
                    if (event.getAction() == 4) {
                        ToggleButton toggle = (ToggleButton) v;
                        PasscodeFragment.this.mAppSetting = new ApplicationSetting(PasscodeFragment.this.getActivity().getApplicationContext());
                        if (toggle.isChecked()) {
                            PasscodeFragment.this.nowStatus = Status.INPUT;
                            PasscodeFragment.this.slideOutFlag = false;
                            PasscodeFragment.this.drawView();
                        } else {
                            PasscodeFragment.this.mAppSetting.removePasscodeLock();
                            PasscodeFragment.this.nowStatus = Status.MENU;
                            PasscodeFragment.this.slideOutFlag = false;
                            PasscodeFragment.this.slideInFlag = false;
                            PasscodeFragment.this.drawView();
                        }
                    }
                    return true;
                });
                return;
            case INPUT:
                ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getCommonUrls().getPasscodeLockSettingInput(), 0, null, 0));
                // Starts the new code from empty each time this panel is shown, including after a
                // failed retry.
                this.inputPasscode = clearPasscode(R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4);
                this.passcodeView.findViewById(R.id.passcodeInput).setVisibility(View.VISIBLE);
                if (this.slideInFlag) {
                    ((LinearLayout) this.passcodeView.findViewById(R.id.passcodeAll)).startAnimation(slideInAnimation);
                }
                makeInputText();
                return;
            case INPUT_CHECK:
                this.passcodeView.findViewById(R.id.passcodeInputCheck).setVisibility(View.VISIBLE);
                if (this.slideInFlag) {
                    ((LinearLayout) this.passcodeView.findViewById(R.id.passcodeAll)).startAnimation(slideInAnimation);
                }
                // Clears only the confirmation digits. inputPasscode keeps the first entry for the
                // comparison in the watcher.
                this.inputCheckPasscode = clearPasscode(R.id.editTextInputCheck, R.id.editTextInputCheck2, R.id.editTextInputCheck3, R.id.editTextInputCheck4);
                makeInputText();
                return;
            case INPUT_ERROR:
                // Clears the error panel's boxes and the confirmation digits but leaves
                // inputPasscode as typed, so the retry is checked against the same first entry.
                this.inputCheckPasscode = clearPasscode(R.id.editTextInputError, R.id.editTextInputError2, R.id.editTextInputError3, R.id.editTextInputError4);
                this.passcodeView.findViewById(R.id.passcodeInputError).setVisibility(View.VISIBLE);
                if (this.slideInFlag) {
                    ((LinearLayout) this.passcodeView.findViewById(R.id.passcodeAll)).startAnimation(slideInAnimation);
                }
                // Vibrates for 500 ms each time the mismatch panel appears.
                this.vibrator.vibrate(500);
                makeInputText();
                return;
            default:
                TextView hideTextView;
                TextView showTextView;
                // The unlock attempt reuses inputPasscode, so any digits left over are cleared
                // here.
                this.inputPasscode = clearPasscode(R.id.editTextCheck, R.id.editTextCheck2, R.id.editTextCheck3, R.id.editTextCheck4);
                // Hiding the return button and title bar leaves no on-screen way out of the
                // prompt, which matches the ignored back key.
                this.passcodeView.findViewById(R.id.button).setVisibility(View.GONE);
                this.passcodeView.findViewById(R.id.titlebar).setVisibility(View.GONE);
                this.passcodeView.findViewById(R.id.passcodeCheck).setVisibility(View.VISIBLE);
                LinearLayout linearLayout = this.passcodeView.findViewById(R.id.titleTextCheckErrorDetail);
                if (this.slideInFlag) {
                    ((LinearLayout) this.passcodeView.findViewById(R.id.passcodeAll)).startAnimation(slideInAnimation);
                }
                // errorFlag comes from a failed attempt in makeInputText. Clearing it here means
                // only the redraw straight after a failure shows the error texts.
                if (this.errorFlag) {
                    this.vibrator.vibrate(500);
                    hideTextView = (TextView) this.passcodeView.findViewById(R.id.titleTextCheck);
                    showTextView = (TextView) this.passcodeView.findViewById(R.id.titleTextCheckError);
                    linearLayout.setVisibility(View.VISIBLE);
                    this.errorFlag = false;
                } else {
                    hideTextView = (TextView) this.passcodeView.findViewById(R.id.titleTextCheckError);
                    showTextView = (TextView) this.passcodeView.findViewById(R.id.titleTextCheck);
                    linearLayout.setVisibility(View.GONE);
                }
                hideTextView.setVisibility(View.GONE);
                showTextView.setVisibility(View.VISIBLE);
                makeInputText();
                return;
        }
    }

    /**
     * Prepares input for the panel drawView just showed. It empties that panel's hidden entry
     * field, builds a PasscodeLockKeyboardView into the panel's keyboard container, and adds a
     * watcher to the field. Each watcher acts only when four digits are stored: it removes itself,
     * sets textWatche to null, destroys its keyboard and decides the next status.
     */
    private void makeInputText() {
        // Resetting this here limits a slide-out to the single draw for which a watcher set it.
        this.slideOutFlag = false;
        switch (this.nowStatus) {
            case INPUT:
                EditText editText = (EditText) this.passcodeView.findViewById(R.id.editTextAll);
                final EditText linearLayout = editText;
                // Recorded so onClickReturn can detach the watcher if the user leaves before four
                // digits are typed.
                this.intTextWatch = R.id.editTextAll;
                EditText editTextAll = (EditText) this.passcodeView.findViewById(R.id.editTextFlag);
                linearLayout.setText("");
                linearLayout.clearComposingText();
                final PasscodeLockKeyboardView laluneKB01 = new PasscodeLockKeyboardView((LinearLayout) this.passcodeView.findViewById(R.id.inputKB01), linearLayout, editTextAll);
                laluneKB01.onCreateView(getActivity().getApplicationContext());
                this.textWatche = new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Example: after 1, 2 and 3 the field holds "123", setInput fills three
                        // boxes, checkInputLength(4) is false and the watcher keeps waiting. The
                        // fourth digit moves to INPUT_CHECK.
                        PasscodeFragment.this.setInput(s.toString());
                        if (PasscodeFragment.this.checkInputLength(4)) {
                            PasscodeFragment.this.nowStatus = Status.INPUT_CHECK;
                            linearLayout.removeTextChangedListener(PasscodeFragment.this.textWatche);
                            PasscodeFragment.this.slideInFlag = false;
                            PasscodeFragment.this.slideOutFlag = false;
                            PasscodeFragment.this.textWatche = null;
                            laluneKB01.destroy();
                            // The next panel is drawn through the handler 100 ms later, after this
                            // callback has returned, so it never runs inside the text-change
                            // notification.
                            PasscodeFragment.this.mHandler.postDelayed(() -> PasscodeFragment.this.drawView(), 100);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int cont) {
                    }
                };
                editText.addTextChangedListener(this.textWatche);
                return;
            case INPUT_CHECK:
                EditText editText2 = (EditText) this.passcodeView.findViewById(R.id.editTextInputCheckAll);
                final EditText linearLayout2 = editText2;
                this.intTextWatch = R.id.editTextInputCheckAll;
                EditText editTextInputCheckAll = (EditText) this.passcodeView.findViewById(R.id.editTextInputCheckFlag);
                linearLayout2.setText("");
                final PasscodeLockKeyboardView laluneKB012 = new PasscodeLockKeyboardView((LinearLayout) this.passcodeView.findViewById(R.id.inputCheckKB01), linearLayout2, editTextInputCheckAll);
                laluneKB012.onCreateView(getActivity().getApplicationContext());
                this.textWatche = new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        PasscodeFragment.this.setInput(s.toString());
                        if (PasscodeFragment.this.checkInputLength(4)) {
                            // A match stores the code and returns to the menu, sliding the
                            // confirmation panel out. A mismatch moves to INPUT_ERROR and keeps
                            // inputPasscode.
                            if (PasscodeFragment.this.inputPasscode.equals(PasscodeFragment.this.inputCheckPasscode)) {
                                PasscodeFragment.this.nowStatus = Status.MENU;
                                PasscodeFragment.this.mAppSetting.savePasscodeLock(PasscodeFragment.this.inputPasscode);
                                PasscodeFragment.this.slideInFlag = false;
                                PasscodeFragment.this.slideOutFlag = true;
                                linearLayout2.removeTextChangedListener(PasscodeFragment.this.textWatche);
                                PasscodeFragment.this.textWatche = null;
                                laluneKB012.destroy();
                                PasscodeFragment.this.mHandler.postDelayed(() -> PasscodeFragment.this.drawView(), 100);
                                return;
                            }
                            PasscodeFragment.this.nowStatus = Status.INPUT_ERROR;
                            linearLayout2.removeTextChangedListener(PasscodeFragment.this.textWatche);
                            PasscodeFragment.this.slideInFlag = false;
                            PasscodeFragment.this.slideOutFlag = false;
                            PasscodeFragment.this.textWatche = null;
                            laluneKB012.destroy();
                            PasscodeFragment.this.mHandler.postDelayed(() -> PasscodeFragment.this.drawView(), 100);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int cont) {
                    }
                };
                editText2.addTextChangedListener(this.textWatche);
                return;
            case INPUT_ERROR:
                EditText editText3 = (EditText) this.passcodeView.findViewById(R.id.editTextInputErrorAll);
                final EditText linearLayout3 = editText3;
                this.intTextWatch = R.id.editTextInputErrorAll;
                EditText editTextInputErrorAll = (EditText) this.passcodeView.findViewById(R.id.editTextInputErrorFlag);
                linearLayout3.setText("");
                final PasscodeLockKeyboardView laluneKB013 = new PasscodeLockKeyboardView((LinearLayout) this.passcodeView.findViewById(R.id.inputErrorKB01), linearLayout3, editTextInputErrorAll);
                laluneKB013.onCreateView(getActivity().getApplicationContext());
                this.textWatche = new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        PasscodeFragment.this.setInput(s.toString());
                        if (PasscodeFragment.this.checkInputLength(4)) {
                            // On the retry, a match stores the code as in INPUT_CHECK. A second
                            // mismatch restarts from INPUT, whose draw clears inputPasscode, and
                            // the posted task vibrates before redrawing.
                            if (PasscodeFragment.this.inputPasscode.equals(PasscodeFragment.this.inputCheckPasscode)) {
                                PasscodeFragment.this.nowStatus = Status.MENU;
                                PasscodeFragment.this.mAppSetting.savePasscodeLock(PasscodeFragment.this.inputPasscode);
                                PasscodeFragment.this.slideOutFlag = true;
                                PasscodeFragment.this.slideInFlag = false;
                                linearLayout3.removeTextChangedListener(PasscodeFragment.this.textWatche);
                                PasscodeFragment.this.textWatche = null;
                                laluneKB013.destroy();
                                PasscodeFragment.this.mHandler.postDelayed(() -> PasscodeFragment.this.drawView(), 100);
                                return;
                            }
                            PasscodeFragment.this.slideInFlag = false;
                            PasscodeFragment.this.slideOutFlag = false;
                            PasscodeFragment.this.nowStatus = Status.INPUT;
                            linearLayout3.removeTextChangedListener(PasscodeFragment.this.textWatche);
                            PasscodeFragment.this.textWatche = null;
                            laluneKB013.destroy();
                            PasscodeFragment.this.mHandler.postDelayed(() -> {
                                PasscodeFragment.this.vibrator.vibrate(500);
                                PasscodeFragment.this.drawView();
                            }, 100);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int cont) {
                    }
                };
                editText3.addTextChangedListener(this.textWatche);
                return;
            default:
                // Unlock prompt: the watcher checks the typed code against the stored one instead
                // of against another entry.
                EditText editText4 = (EditText) this.passcodeView.findViewById(R.id.editTextCheckAll);
                final EditText linearLayout4 = editText4;
                this.intTextWatch = R.id.editTextCheckAll;
                EditText editTextCheckAll = (EditText) this.passcodeView.findViewById(R.id.editTextCheckFlag);
                linearLayout4.setText("");
                final PasscodeLockKeyboardView laluneKB014 = new PasscodeLockKeyboardView((LinearLayout) this.passcodeView.findViewById(R.id.checkKB01), linearLayout4, editTextCheckAll);
                laluneKB014.onCreateView(getActivity().getApplicationContext());
                this.textWatche = new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        PasscodeFragment.this.setInput(s.toString());
                        if (PasscodeFragment.this.checkInputLength(4)) {
                            PasscodeFragment.this.nowStatus = Status.CHECK;
                            // On success it sets the unlocked flag and calls onClickReturn
                            // directly, and the flag leads there to a back-stack pop. No redraw is
                            // posted.
                            if (PasscodeFragment.this.mAppSetting.comparePasscodeLock(PasscodeFragment.this.inputPasscode)) {
                                linearLayout4.removeTextChangedListener(PasscodeFragment.this.textWatche);
                                PasscodeFragment.this.textWatche = null;
                                laluneKB014.destroy();
                                PasscodeFragment.this.errorFlag = false;
                                PasscodeFragment.this.mAppSetting.setPasscodeCheck(true);
                                PasscodeFragment.this.onClickReturn();
                                return;
                            }
                            linearLayout4.removeTextChangedListener(PasscodeFragment.this.textWatche);
                            PasscodeFragment.this.textWatche = null;
                            laluneKB014.destroy();
                            // On failure, errorFlag makes the posted CHECK redraw vibrate and show
                            // the error texts, and that redraw clears the boxes for a new attempt.
                            PasscodeFragment.this.errorFlag = true;
                            PasscodeFragment.this.slideInFlag = false;
                            PasscodeFragment.this.slideOutFlag = false;
                            PasscodeFragment.this.mHandler.postDelayed(() -> PasscodeFragment.this.drawView(), 100);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int cont) {
                    }
                };
                editText4.addTextChangedListener(this.textWatche);
                return;
        }
    }

    @Override
    public boolean shouldPasscodeCheck() {
        return this.nowStatus == Status.MENU;
    }

    /**
     * Blanks the four boxes, then writes one character into each of the first input.length() boxes
     * and returns input unchanged for the caller to store. Example with "123": case 3 puts "3" in
     * View3, then falls through to "2" in View2 and "1" in View1, and View4 stays blank. Empty
     * input, or input longer than four characters, leaves all four boxes blank.
     */
    private String inputTextBox(int View1, int View2, int View3, int View4, String input) {
        ((EditText) this.passcodeView.findViewById(View4)).setText("");
        ((EditText) this.passcodeView.findViewById(View3)).setText("");
        ((EditText) this.passcodeView.findViewById(View2)).setText("");
        ((EditText) this.passcodeView.findViewById(View1)).setText("");
        if (input.length() > 0) {
            // Falls through so every box up to the input length gets its digit
            switch (input.length()) {
                case 4:
                    ((EditText) this.passcodeView.findViewById(View4)).setText(input.substring(3));
                case 3:
                    ((EditText) this.passcodeView.findViewById(View3)).setText(input.substring(2, 3));
                case 2:
                    ((EditText) this.passcodeView.findViewById(View2)).setText(input.substring(1, 2));
                case 1:
                    ((EditText) this.passcodeView.findViewById(View1)).setText(input.substring(0, 1));
                    break;
            }
        }
        return input;
    }

    /**
     * Returns an empty string so callers can reset the stored code in the same assignment that
     * blanks its boxes.
     */
    private String clearPasscode(int View1, int View2, int View3, int View4) {
        ((EditText) this.passcodeView.findViewById(View4)).setText("");
        ((EditText) this.passcodeView.findViewById(View3)).setText("");
        ((EditText) this.passcodeView.findViewById(View2)).setText("");
        ((EditText) this.passcodeView.findViewById(View1)).setText("");
        return "";
    }

    private void setStatus(Status status) {
        this.nowStatus = status;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the enum name, which Status.valueOf in onCreateView turns back into the status.
        outState.putString(KEY_NOW_STATUS, this.nowStatus.name());
    }

    /**
     * Sends the entry field's full text to the display boxes and stored code of the current state.
     * INPUT and CHECK fill inputPasscode, INPUT_CHECK and INPUT_ERROR fill inputCheckPasscode, and
     * MENU stores nothing.
     */
    private void setInput(String input) {
        switch (this.nowStatus) {
            case INPUT:
                this.inputPasscode = inputTextBox(R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4, input);
                return;
            case INPUT_CHECK:
                this.inputCheckPasscode = inputTextBox(R.id.editTextInputCheck, R.id.editTextInputCheck2, R.id.editTextInputCheck3, R.id.editTextInputCheck4, input);
                return;
            case INPUT_ERROR:
                this.inputCheckPasscode = inputTextBox(R.id.editTextInputError, R.id.editTextInputError2, R.id.editTextInputError3, R.id.editTextInputError4, input);
                return;
            case CHECK:
                this.inputPasscode = inputTextBox(R.id.editTextCheck, R.id.editTextCheck2, R.id.editTextCheck3, R.id.editTextCheck4, input);
                return;
            default:
                return;
        }
    }

    /**
     * True only when the code for the current state has exactly length characters; MENU always
     * gives false. The watchers pass 4, so a code of a different length never triggers a
     * transition.
     */
    private boolean checkInputLength(int length) {
        switch (this.nowStatus) {
            case CHECK:
                if (this.inputPasscode.length() == length) {
                    return true;
                }
                return false;
            case INPUT:
                if (this.inputPasscode.length() == length) {
                    return true;
                }
                return false;
            case INPUT_CHECK:
                if (this.inputCheckPasscode.length() == length) {
                    return true;
                }
                return false;
            case INPUT_ERROR:
                if (this.inputCheckPasscode.length() == length) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
