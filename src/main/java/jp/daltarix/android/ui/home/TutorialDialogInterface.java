/*
 * Contract for showing a tutorial dialog for a given fragment.
 */
package jp.daltarix.android.ui.home;

import jp.daltarix.android.component.LaluneBaseFragment;

public interface TutorialDialogInterface {
    void showTutorialDialog(LaluneBaseFragment fragment);
}
