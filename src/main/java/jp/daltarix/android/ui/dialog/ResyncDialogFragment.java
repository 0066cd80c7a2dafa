/*
 * Runs a full data resync behind a non-cancelable confirmation dialog. The positive button starts
 * a background thread that clears both sync flags in ApplicationSetting, then uploads unsynced
 * data through saveAllUnsyncData. When the upload finishes, getAllSyncData deletes the local
 * database and downloads everything again. On success it sets the flags back to true, shows
 * AppRestartDialogFragment and closes this dialog. If either step fails, a SyncRetryDialogFragment
 * is shown with ID_SYNC_SAVE or ID_SYNC_GET, and its click comes back through onSyncRetryClick to
 * repeat only the step that failed.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.util.CommonUtil;

import timber.log.Timber;

/***
 * 再同期確認ダイアログ
 */
public class ResyncDialogFragment extends LaluneBaseDialogFragment
        implements SyncRetryDialogFragment.OnClickListener{
    private static final String TAG = "ResyncDialogFragment";

    /**
     * SyncRetryDialogFragment に渡す引数用Key
     */
    private static final int ID_SYNC_SAVE = 1;
    /**
     * Retry ID for a failed download. Together with ID_SYNC_SAVE it lets onSyncRetryClick rerun
     * just the failed step: 1 resends unsynced data, 2 repeats the delete-and-download.
     */
    private static final int ID_SYNC_GET = 2;

    /**
     * ProgressBar用
     */
    protected ProgressBar mLoadingIcon;

    /**
     * Instanceを生成して返します.
     */
    public static ResyncDialogFragment newInstance() {
        return new ResyncDialogFragment();
    }

    /**
     * 再同期処理
     */
    private void onResync(){
        // The whole sequence runs off the UI thread. Both flags are written as false before any
        // network work, so the stored state reads as not synced until onReadComplete sets them to
        // true.
        new Thread(()->{
            final MainActivity activity = (MainActivity)getActivity();
            final ApplicationSetting setting = new ApplicationSetting(activity.getApplicationContext());
            // プリファレンスに同期を開始していないことをセット
            setting.saveWebapiSync(false);
            setting.saveDeviceChangedSyncStatus(false);

            // 未同期データを先に送信する
            saveAllUnsyncData();
        }).start();
    }

    /***
     * DBを削除して全データを再取得し、結果はメインスレッドで処理する
     */
    protected void getAllSyncData(){
        final MainActivity activity = (MainActivity) getActivity();
        // The local database is deleted before the download starts. If the download fails, the
        // data stays deleted and the ID_SYNC_GET retry repeats both the delete and the fetch.
        CommonUtil.deleteDB(activity.getApplicationContext(), false);

        CommonUtil.accessWebApiAll(activity, new CommonUtil.readWebApiCompleteListener() {
            @Override
            public void onReadComplete() {
                // Posting to the main looper makes the preference writes, view changes and
                // fragment-manager calls run on the UI thread, whichever thread invoked the
                // callback.
                new Handler(Looper.getMainLooper()).post((() -> {
                    // Skips everything when the fragment is no longer attached, because
                    // getActivity() and getParentFragmentManager() need an attached fragment.
                    if(!isAdded()){ return; }
                    final MainActivity activity = (MainActivity) getActivity();
                    final Context context = activity.getApplicationContext();
                    final ApplicationSetting setting = new ApplicationSetting(context);

                    // 同期完了をプリファレンスに保存
                    setting.saveWebapiSync(true);
                    setting.saveDeviceChangedSyncStatus(true);
                    mLoadingIcon.setVisibility(View.GONE);
                    // 設定変更のためにアプリを再起動する
                    try {
                        // The restart dialog is shown before this one dismisses itself. If show()
                        // throws IllegalStateException (for example after state has been saved),
                        // dismiss() is skipped too and this dialog stays open.
                        final AppRestartDialogFragment dialog = AppRestartDialogFragment.newInstance();
                        dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
                        dismiss();
                    }catch (IllegalStateException e){
                        Timber.e(e);
                    }
                }));
            }
            @Override
            public void onReadError() {
                new Handler(Looper.getMainLooper()).post((() -> {
                    if(!isAdded()){ return; }
                    try {
                        // Passing this fragment as the target routes the retry click back to
                        // onSyncRetryClick with ID_SYNC_GET.
                        final SyncRetryDialogFragment dialog = SyncRetryDialogFragment
                                .newInstance(ResyncDialogFragment.this, ID_SYNC_GET);
                        dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
                    }catch (IllegalStateException e){
                        Timber.e(e);
                    }
                }));
            }
        }, false);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_alert_dialog_base, null);

        //Title
        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(R.string.data_sync_dialog_title);

        // Message
        TextView message = (TextView)view.findViewById(R.id.message);
        message.setText(R.string.data_sync_dialog_message);

        // Loading Icon
        mLoadingIcon = view.findViewById(R.id.loading_icon);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(view);
        // The empty listeners are still needed so that the builder creates both buttons; onStart
        // then replaces their click handling.
        builder.setPositiveButton( R.string.data_sync_dialog_button_positive,
                (dialog, which) -> { /* クリック処理はonStartで設定 */ });
        builder.setNegativeButton(R.string.data_sync_dialog_button_negative,
                (dialog, which) -> { /* クリック処理はonStartで設定 */ });

        // キャンセル不可に設定
        setCancelable(false);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        AlertDialog alertDialog = (AlertDialog) getDialog();
        // Without a created dialog there are no buttons to wire.
        if (alertDialog == null) {
            return;
        }

        // The buttons exist once the dialog has been shown, which has happened by onStart. Setting
        // a listener directly on the Button bypasses AlertDialog's automatic dismiss, so the
        // dialog stays up while the sync runs.
        Button positive = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        Button negative = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);

        positive.setOnClickListener(v -> {
            // Disabling both buttons blocks a second concurrent resync and blocks closing the
            // dialog while a sync is in progress.
            v.setEnabled(false);
            negative.setEnabled(false);
            // 再同期処理開始
            ResyncDialogFragment.this.onResync();
        });

        negative.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * 同期エラーダイアログ
     */
    @Override
    public void onSyncRetryClick(int uniqueID) {
        // Any ID other than the two constants is ignored.
        switch (uniqueID){
            case ID_SYNC_SAVE:
                saveAllUnsyncData();
                break;
            case ID_SYNC_GET:
                getAllSyncData();
                break;
        }
    }

    /***
     * Webstorageの同期処理
     */
    protected void saveAllUnsyncData(){
        // Reached from onResync's worker thread on the first attempt, and from the retry dialog's
        // click on the UI thread for ID_SYNC_SAVE retries.
        CommonUtil.sendWebApiAll((MainActivity) getActivity(), new CommonUtil.sendWebApiCompleteListener() {
            @Override
            public void onComplete() {
                // This is called directly, without a post to the main thread, so the download
                // starts on whatever thread the listener uses. isAdded() skips it when the dialog
                // has already gone.
                if(!isAdded()){ return; }
                getAllSyncData();
            }
            @Override
            public void onError() {
                // The error path posts to the main looper before touching the fragment manager,
                // unlike onComplete.
                new Handler(Looper.getMainLooper()).post((() -> {
                    if(!isAdded()){ return; }
                    try {
                        final SyncRetryDialogFragment dialog = SyncRetryDialogFragment
                                .newInstance(ResyncDialogFragment.this, ID_SYNC_SAVE);
                        dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }
                }));


            }
        });
    }
}
