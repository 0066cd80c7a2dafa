/*
 * List adapter for weight records, one row per WeightDto, showing its date, weekday, weight and
 * body-fat percentage, with a no-data label in place of each missing value. The backing list comes
 * from setListArray, which must be called before the adapter is queried or appended to.
 * addListArray then appends into that same list object. Rows are inflated once and reused through
 * convertView.
 */
package jp.daltarix.android.ui.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import jp.daltarix.android.R;
import jp.daltarix.android.dto.WeightDto;

import timber.log.Timber;

public class WeightListAdapter extends BaseAdapter {

    public interface OnClickListener {
        void moveInput(int position);
    }

    /**
     * The very list object passed to setListArray, held by reference, so appends here also change
     * the caller's list.
     */
    private List<WeightDto> mDateArray;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public WeightListAdapter(Context context) {

        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    public WeightListAdapter() {}

    /**
     * Appends the items in order to the current backing list; setListArray must have been called
     * first.
     */
    public void addListArray(List<WeightDto> items) {
        for (int i = 0; i < items.size(); i++) {
            mDateArray.add(items.get(i));
        }
    }



    /**
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {

        return mDateArray.size();
    }

    /**
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

        return mDateArray.get(position);
    }

    /**
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {

        // The position doubles as the row id, so a row's id changes when items before it are added
        // or removed.
        return position;
    }

    /**
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // New formatters are built on each call; the created string must match yyyy/MM/dd to
        // parse, and the weekday is the default locale's short name in parentheses.
        final SimpleDateFormat week = new SimpleDateFormat("(EEE)");
        final SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        final Calendar calendar = Calendar.getInstance();
        try {

            calendar.setTime(df.parse(mDateArray.get(position).getCreated()));

        } catch (ParseException e) {
            // On a parse failure the calendar keeps the current time it got from getInstance, so
            // the row shows today's date and weekday.
            Timber.e(e);
        }

        // Inflates only when no recycled row is given; the tag is set, but the views below are
        // still looked up on every call.
        if (convertView == null) {

            convertView = mLayoutInflater.inflate(R.layout.grid_item_weight_list,
                    parent, false);

            final TextView date = (TextView) convertView.findViewById(R.id.list_textview);

            convertView.setTag(date);
        }

        final TextView date = (TextView) convertView.findViewById(R.id.list_textview);
        final TextView dayOfWeek = (TextView) convertView.findViewById(R.id.list_textviewWeek);
        final TextView weight = (TextView) convertView.findViewById(R.id.list_weightData);

        final TextView weightNoData = (TextView) convertView.findViewById(R.id.list_weightNoData);

        final TextView percent = (TextView) convertView.findViewById(R.id.list_percentData);
        final TextView percentNoData = (TextView) convertView.findViewById(R.id.list_percentNoData);

        date.setText(df.format(calendar.getTime()));
        dayOfWeek.setText(week.format(calendar.getTime()));

        // A null or empty weight hides the value view and shows the no-data view; both
        // visibilities are set every time because a recycled row keeps the previous row's state.
        if (mDateArray.get(position).getSweight() != null
                && mDateArray.get(position).getSweight().length() > 0) {

            weight.setText(mContext.getString(R.string.weight_with_unit, mDateArray.get(position).getSweight()));
            weight.setVisibility(View.VISIBLE);
            weightNoData.setVisibility(View.GONE);
        } else {
            weight.setVisibility(View.GONE);
            weightNoData.setVisibility(View.VISIBLE);
        }

        // Same rule for the body-fat percentage, with its own unit string.
        if (mDateArray.get(position).getSfatpercentage() != null
                && mDateArray.get(position).getSfatpercentage().length() > 0) {

            percent.setText(mContext.getString(R.string.fatpercent_with_unit, mDateArray.get(position).getSfatpercentage()));
            percent.setVisibility(View.VISIBLE);
            percentNoData.setVisibility(View.GONE);
        } else {
            percent.setVisibility(View.GONE);
            percentNoData.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private Fragment frag;

    private OnClickListener mListener;

    public void setFragment(Fragment f) {
        frag = f;
    }

    /**
     * @param listArray
     *            セットするWeightDto
     */
    public void setListArray(List<WeightDto> listArray) {
        mDateArray = listArray;
    }
}
