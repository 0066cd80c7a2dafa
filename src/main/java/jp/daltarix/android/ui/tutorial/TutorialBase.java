package jp.daltarix.android.ui.tutorial;

/**
 * 初回登録画面ベースクラス
 */
public abstract class TutorialBase {
}
