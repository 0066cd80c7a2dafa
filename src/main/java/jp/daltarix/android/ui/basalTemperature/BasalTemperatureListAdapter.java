/*
 * Adapter for a list of basal temperature records that puts a header row at position 0. Every
 * later row maps to record index position - 1. setListArray must be called before the list is
 * shown, because getCount reads the stored list. Each data row parses the record's date and shows
 * the date, the weekday and either the temperature or a no-data label.
 */
package jp.daltarix.android.ui.basalTemperature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.R;
import jp.daltarix.android.dto.BasalTemperatureDto;

import timber.log.Timber;

/**
 * 基礎体温グラフ用カスタムアダプタークラス
 * BasalTemperatureGraphFragment<br>
 * BasalTemperatureActivity<br>
 */
public class BasalTemperatureListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, and is null until setListArray is called.
     */
    private List<BasalTemperatureDto> mDateArray;

    private Context context;
    private LayoutInflater mLayoutInflater;


    public BasalTemperatureListAdapter(Context context){
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     *
     * リスト用配列を格納
     */
    public void setListArray(List<BasalTemperatureDto> dateArray) {
        this.mDateArray = dateArray;
    }

    /**
     *
     * リスト用配列を追記
     */
    public void addListArray(List<BasalTemperatureDto> dateArray) {
        // Appends to the list given to setListArray, so the caller's list changes as well. It
        // needs setListArray to have been called first.
        this.mDateArray.addAll(dateArray);
    }

    @Override
    public int getCount() {
        // One extra row for the header. For example, 3 records give 4 rows.
        return mDateArray.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Shifts by one for the header, so row 1 returns record 0.
        return mDateArray.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the same shift: the header's id is -1 and row 1's id is 0.
        return position - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The header is inflated anew on every call. convertView is never reused, here or for data
        // rows.
        if (position == 0 ) {
            View headerView = mLayoutInflater.inflate(R.layout.form_temperature_list_header, parent, false);
            return headerView;
        }else {
            position = position - 1;

            // "(E)" gives the abbreviated weekday in parentheses in the device locale, for example
            // "(Mon)" in English.
            final SimpleDateFormat sdfMonthDay = new SimpleDateFormat("(E)", Locale.getDefault());
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            final Calendar calendar = Calendar.getInstance();

            // The record's created value must be "yyyy/MM/dd". If parsing fails, the calendar
            // keeps the current time, so the row shows today's date.
            try {
                calendar.setTime(sdf.parse(mDateArray.get(position).getCreated()));
            } catch (ParseException e) {
                Timber.e(e);
            }

            View view = mLayoutInflater.inflate(R.layout.grid_item_basal_list, parent, false);

            TextView listTextView =(TextView)view.findViewById(R.id.list_text_view);
            TextView listTextViewWeek =(TextView)view.findViewById(R.id.list_text_view_week);
            TextView textTemperatureView =(TextView)view.findViewById(R.id.list_text_data);
            TextView textNoDataView =(TextView)view.findViewById(R.id.list_text_no_data);

            view.setTag(listTextView);
            listTextView.setText(sdf.format(calendar.getTime()));
            listTextViewWeek.setText(sdfMonthDay.format(calendar.getTime()));
            // A non-null temperature is shown followed by the temperature symbol resource.
            // Otherwise the no-data label is shown.
            if (mDateArray.get(position).getStemperature() != null) {
                textTemperatureView.setText(mDateArray.get(position).getStemperature() + context.getResources().getString(R.string.temperature_symbol));
                textNoDataView.setVisibility(View.GONE);
                textTemperatureView.setVisibility(View.VISIBLE);

            } else {
                textNoDataView.setVisibility(View.VISIBLE);
                textTemperatureView.setVisibility(View.VISIBLE);

            }
            return view;
        }

    }
}
