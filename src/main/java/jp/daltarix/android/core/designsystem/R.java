package jp.daltarix.android.core.designsystem;

public final class R {
    private R() {
    }

    public static final class string {
        public static int error_load_page_title = 2131886410;
        public static int error_load_page_description = 2131886409;
        public static int error_load_page_button = 2131886408;

        private string() {
        }
    }
}
