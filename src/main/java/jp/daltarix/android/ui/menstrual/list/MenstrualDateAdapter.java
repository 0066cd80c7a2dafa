/*
 * Binds BindData rows into list_item_menstrual_date views for both period lists, recycling
 * inflated rows through a ViewHolder kept as each view's tag. For each row it shows the start and
 * end texts. It derives a weekday text by parsing each date with the list date format and
 * reformatting it with the week format, and it appends the day label to a non-empty cycle. Rows
 * whose parent is the placeholder list are drawn in the disabled text color.
 */
package jp.daltarix.android.ui.menstrual.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import jp.daltarix.android.R;
import jp.daltarix.android.util.DateUtil;

import androidx.core.content.ContextCompat;

import timber.log.Timber;

class MenstrualDateAdapter extends ArrayAdapter<BindData> {
  private static final String TAG = MenstrualDateAdapter.class.getSimpleName();

  private Context mContext;
  private LayoutInflater mInflater;

  MenstrualDateAdapter(@NonNull Context context, @NonNull List<BindData> objects) {
    super(context, 0, objects);
    this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.mContext = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new row is inflated without attaching to the parent, and its views are looked up once; the
    // holder goes into the tag so recycled rows skip findViewById.
    if (convertView == null) {
      convertView = mInflater.inflate(LAYOUT_ID, parent, false);

      holder = new ViewHolder();
      holder.mStartView = convertView.findViewById(R.id.start_date);
      holder.mEndView = convertView.findViewById(R.id.end_date);

      holder.mStartWeekView = convertView.findViewById(R.id.start_date_week);
      holder.mEndWeekView = convertView.findViewById(R.id.end_date_week);

      holder.mCycleView = convertView.findViewById(R.id.cycle);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Dummy Data が入っていることを示す為に色を変える
    int menstrual_empty_list = R.id.menstrual_empty_list;
    // Only the placeholder list gets the disabled color; this adapter never sets it back, so the
    // real list keeps the layout's colors.
    if (parent.getId() == menstrual_empty_list) {
      int fontId = R.color.disabled_text_color;
      holder.mStartView.setTextColor(ContextCompat.getColor(mContext, fontId));
      holder.mEndView.setTextColor(ContextCompat.getColor(mContext, fontId));
      holder.mCycleView.setTextColor(ContextCompat.getColor(mContext, fontId));
    }

    String listDateFormat = mContext.getString(R.string.menstrual_list_format_date);
    String listWeekFormat = mContext.getString(R.string.menstrual_list_format_week);

    BindData data = getItem(position);

    holder.mStartView.setText(data.getStart());

    // A start text that fails to parse logs the error and blanks the weekday view instead of
    // failing the row.
    try {
      Calendar c = DateUtil.string2Calendar(data.getStart(), listDateFormat);
      String week = DateUtil.calendar2String(c, listWeekFormat);
      holder.mStartWeekView.setText(week);
    } catch (ParseException e) {
      Timber.e(e);
      holder.mStartWeekView.setText("");
    }
    String end = data.getEnd();

    // 終了日の入力がない場合
    holder.mEndView.setText(end == null ? "" : end);

    try {
      Calendar c = DateUtil.string2Calendar(data.getEnd(), listDateFormat);
      String week2 = DateUtil.calendar2String(c, listWeekFormat);
      holder.mEndWeekView.setText(week2);
    } catch (ParseException e) {
      Timber.e(e);
      holder.mEndWeekView.setText("");
    }

    String cycleStr = data.getCycle();
    // Example: cycle "28" becomes "28" plus the day label, while an empty cycle, as produced for
    // the last entry, stays empty.
    String cycleNum = !TextUtils.isEmpty(cycleStr)
        ? cycleStr + getContext().getResources().getString(R.string.label_day)
        : cycleStr;

    holder.mCycleView.setText(cycleNum);

    return convertView;
  }

  private static final int LAYOUT_ID = R.layout.list_item_menstrual_date;
}
