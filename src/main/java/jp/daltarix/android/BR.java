package jp.daltarix.android;

/**
 * データバインディングの変数ID（*BindingImpl の setVariable / notifyPropertyChanged が使う番号）
 */
public class BR {
    public static final int _all = 0;
    public static final int feed = 1;
    public static final int homeFooter = 2;
    public static final int todayBody = 5;
}
