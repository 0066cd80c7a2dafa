/*
 * Declares only a private key string for a selected-date argument.
 */
package jp.daltarix.android.ui.tutorial.tutorialMenstruation;

public final class TutorialAdditionalMenstruationFragmentKt {
    private static final String ARG_SELECTED_DATE = "selected_date";
}
