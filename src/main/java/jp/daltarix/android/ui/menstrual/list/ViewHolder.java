/*
 * Caches a period-list row's five text views between adapter getView calls.
 */
package jp.daltarix.android.ui.menstrual.list;

import android.widget.TextView;

class ViewHolder {
  TextView mStartView;
  TextView mEndView;
  TextView mStartWeekView;
  TextView mEndWeekView;
  TextView mCycleView;
}
