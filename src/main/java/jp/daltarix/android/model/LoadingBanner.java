/*
 * Observable state for a loading banner bound through data binding. Every status except None shows
 * the banner. A show notification fires only when visibility changes, and a status notification
 * fires on every status update that is accepted.
 */
package jp.daltarix.android.model;

import androidx.databinding.BaseObservable;

/**
 * Web画面のローディング状態を保持するクラス
 *
 */
public class LoadingBanner extends BaseObservable {
    /**
     * Web画面のローディング画面を実装する際のカスタムバナー。
     */
    public enum Status {
        Loading,
        Completed,
        Failed,
        None
    }

    private Status status;

    private boolean isShow;

    // ローディング処理が同時に開放された場合、ローディング処理が解除されてもBarが表示されたままになる現象の対策
    private int loadingCount;

    public LoadingBanner() {
        loadingCount = 0;

        status = Status.None;
        changeStatus(status);
    }

    private void changeStatus(Status status) {
        switch (status) {
            case None:
                // 表示しない。
                setShow(false);
                break;
            case Loading:
            case Completed:
            case Failed:
                // 表示する
                setShow(true);
                break;
        }
    }

    private void setShow(boolean show) {
        // Skipping unchanged values means the constructor's call, made while isShow is already
        // false, sends no notification.
        if(this.isShow == show) {
            return;
        }
        this.isShow = show;
        // showプロパティの変更通知
        notifyPropertyChanged(3);
    }

    public Status getStatus() {
        return this.status;
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void setStatus(Status statusLocal) {

        // 既にローディング中の状態で、さらにローディング処理が走った場合はカウントアップ
        if( this.status == Status.Loading
                && statusLocal == Status.Loading ){
            loadingCount ++;
        }

        if( loadingCount > 0
                && ( statusLocal == Status.Completed || statusLocal == Status.Failed ) ){

            // カウントダウン
            loadingCount --;

            // このリクエストに関しては処理しない
            return;
        }

        this.status = statusLocal;
        changeStatus(statusLocal);
        // statusプロパティの変更通知
        notifyPropertyChanged(4);
    }
}
