/*
 * Binds a list of Alarm objects to a RecyclerView, one TextView row per alarm, inflated from
 * alarm_row and filled with the alarm's zero-padded hour and minute.
 */
package com.priravan.twentyfourhouralarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One row per alarm of MainActivity's list, showing its time as hour:minute.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so the row count and texts follow whatever the owner later
     * does to this list.
     */
    private List<Alarm> alarmList;

    public MyAdapter(Context context, List<Alarm> alarmList) {
        this.context = context;
        this.alarmList = alarmList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;

        public ViewHolder(TextView time) {
            super(time);
            this.time = time;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of alarm_row must itself be a TextView, or this cast throws; attachToRoot is
        // false because the RecyclerView adds the row itself.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.alarm_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Alarm alarm = alarmList.get(position);
        // Both fields are padded to two digits, so hour 7 and minute 5 read "07:05".
        holder.time.setText(String.format("%02d:%02d", alarm.getHour(), alarm.getMinute()));
    }

    @Override
    public int getItemCount() {
        return alarmList.size();
    }
}
