/*
 * Fills a list of transition effect names with a radio button marking the current effect. A row's
 * position is the effect index: it is checked when Preferences.getTransform equals that position.
 * A tap on the row layout checks the row and hands the position to
 * TransitionActivity.act.setTrans, so that static activity reference must be set while this list
 * is shown.
 */
package com.cyletia.galaxyfolds20launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.activities.TransitionActivity;
import com.cyletia.galaxyfolds20launcher.common.Preferences;

public class TransitionAdapterNew extends BaseAdapter {

    /**
     * Effect names in index order; a name's position is the value compared with
     * Preferences.getTransform and passed to setTrans.
     */
    String[] names;
    Context context;

    LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public TransitionAdapterNew(Context context, String[] names) {
        this.context = context;
        this.names = names;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no view is offered for reuse; recycled views keep their ViewHolder in
        // the tag.
        if(convertView == null){
            ViewHolder newHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fontcolor_item, null);
            newHolder.r1 = (RadioButton) convertView.findViewById(R.id.r1);
            newHolder.t1 = (TextView) convertView.findViewById(R.id.t1);
            newHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_layout);

            convertView.setTag(newHolder);
        }
        final ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        viewHolder.t1.setText(names[position]);
        // The button takes no taps itself, so choices come only through the row layout's listener.
        viewHolder.r1.setClickable(false);
        // Recomputed on every bind so a recycled view does not keep a check meant for another row.
        if(Preferences.getTransform(context) == position){
            viewHolder.r1.setChecked(true);
        }
        else {
            viewHolder.r1.setChecked(false);
        }
        // Set again on each bind because the listener captures this row's position.
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row is checked here; other rows reflect the stored effect when next
                // bound.
                viewHolder.r1.setChecked(true);
                TransitionActivity.act.setTrans(position);
            }
        });

        return convertView;
    }

    class ViewHolder{
        RadioButton r1;
        TextView t1;
        RelativeLayout rl;

    }
}
