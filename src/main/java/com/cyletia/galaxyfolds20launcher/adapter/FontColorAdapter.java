/*
 * Fills a list of font colours, each row showing a colour name drawn in that colour and the user's
 * font, with a radio button for the current choice. names and colorCodes are parallel arrays read
 * by position. A row is checked when Preferences.getFontColor equals its colour value, while a tap
 * on the row layout passes the row's position to FontColorActivity.act.setFontcolor, so that
 * static activity reference must be set while this list is shown.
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
import com.cyletia.galaxyfolds20launcher.activities.FontColorActivity;
import com.cyletia.galaxyfolds20launcher.common.AppUtils;
import com.cyletia.galaxyfolds20launcher.common.Preferences;

public class FontColorAdapter extends BaseAdapter {

    String[] names;
    /**
     * Colour ints parallel to names; getCount uses names.length, so this array must be at least as
     * long.
     */
    int[] colorCodes;
    Context context;

    LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public FontColorAdapter(Context context, String[] names, int[] colorCodes) {
        this.context = context;
        this.names = names;
        this.colorCodes = colorCodes;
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
        if(convertView == null){
            ViewHolder newHolder = new ViewHolder();
            // Inflation happens only for a new view; reused views carry their ViewHolder in the
            // tag.
            convertView = inflater.inflate(R.layout.fontcolor_item, null);
            newHolder.r1 = (RadioButton) convertView.findViewById(R.id.r1);
            newHolder.t1 = (TextView) convertView.findViewById(R.id.t1);
            newHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_layout);

            convertView.setTag(newHolder);
        }
        final ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        viewHolder.t1.setText(names[position]);
        // Each label is drawn in the colour it names, so the list previews the choice.
        viewHolder.t1.setTextColor(colorCodes[position]);
        viewHolder.t1.setTypeface(AppUtils.getFont(context));
        // Row selection goes through the row layout's listener only; the radio button itself takes
        // no taps.
        viewHolder.r1.setClickable(false);
        // The match is on the stored colour value, not the position, so if two entries share a
        // colour code both rows show checked.
        if(Preferences.getFontColor(context) == colorCodes[position]){
            viewHolder.r1.setChecked(true);
        }
        else {
            viewHolder.r1.setChecked(false);
        }
        // Re-attached on each bind since it captures position, which changes when a view is
        // recycled.
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.r1.setChecked(true);
                // Only this row's button is checked here; others update from the stored colour on
                // their next bind.
                FontColorActivity.act.setFontcolor(position);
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
