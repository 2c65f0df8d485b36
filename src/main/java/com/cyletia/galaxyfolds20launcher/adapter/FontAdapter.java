/*
 * Fills a list of font choices, each row showing a font's name drawn in that font with a radio
 * button marking the current choice. A row's position is the font index: AppUtils.getFont(context,
 * position) styles the label, and a row is checked when Preferences.getFont equals that position.
 * Taps on the row layout, not the radio button, check the row and pass the position to
 * FontStyleActivity.act.setFontstyle, so that static activity reference must be set while this
 * list is shown.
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
import com.cyletia.galaxyfolds20launcher.activities.FontStyleActivity;
import com.cyletia.galaxyfolds20launcher.common.AppUtils;
import com.cyletia.galaxyfolds20launcher.common.Preferences;

public class FontAdapter extends BaseAdapter {

    /**
     * Display names in font-index order; index i must match AppUtils.getFont(context, i).
     */
    String[] fontNames;
    Context context;

    LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public FontAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated only when none is offered for reuse; a recycled view keeps its
        // ViewHolder in the tag.
        if(convertView == null){
            ViewHolder newHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fontcolor_item, null);
            newHolder.r1 = (RadioButton) convertView.findViewById(R.id.r1);
            newHolder.t1 = (TextView) convertView.findViewById(R.id.t1);
            newHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_layout);

            convertView.setTag(newHolder);
        }
        final ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        viewHolder.t1.setText(fontNames[position]);
        // Each label is drawn in the font it names, selected by the same index the preference
        // stores.
        viewHolder.t1.setTypeface(AppUtils.getFont(context, position));
        // The radio button ignores taps, so the row layout's listener below is the only way to
        // choose a font.
        viewHolder.r1.setClickable(false);
        // Checked state is recomputed on every bind, so a recycled row does not keep the previous
        // row's check.
        if(Preferences.getFont(context) == position){
            viewHolder.r1.setChecked(true);
        }
        else {
            viewHolder.r1.setChecked(false);
        }
        // The listener is set again on each bind because it captures this position, and a recycled
        // view would otherwise report an old row.
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row is checked here; every other row takes its state from
                // Preferences.getFont the next time getView binds it.
                viewHolder.r1.setChecked(true);
                FontStyleActivity.act.setFontstyle(position);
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
