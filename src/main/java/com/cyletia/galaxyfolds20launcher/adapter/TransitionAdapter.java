/*
 * Renders a list of AppDetail entries as grid cells holding a thumbnail, a shortened label in the
 * user's font and colour, and a delete badge visible only in edit mode. Entries are split by
 * AppModel.isCustomApp into view types 0 and 1, each with its own layout, which getView inflates
 * only when it has no view to reuse. Each bind creates the icon with ImageBitmap.getThumb (false
 * flag) and stores it in the entry's appBitmap, so drawing rows writes into the caller's list.
 */
package com.cyletia.galaxyfolds20launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.common.AppUtils;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.customview.ImageBitmap;
import com.cyletia.galaxyfolds20launcher.model.AppDetail;
import com.cyletia.galaxyfolds20launcher.model.AppModel;

import java.util.ArrayList;

public class TransitionAdapter extends BaseAdapter {

    Context context;
    ArrayList<AppDetail> allAppsList;

    private Bitmap bitmap;
    /**
     * Reassigned on every getView call; it is valid only for the row currently being bound.
     */
    private ViewHolder holder;
    private int type = 0;

    public TransitionAdapter(Context context, ArrayList<AppDetail> allAppsList) {
        this.context = context;
        this.allAppsList = allAppsList;
    }

    public int getCount() {
        // Reads the shared list's size on each call, so changes to that list appear after the grid
        // is refreshed.
        return allAppsList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        type = getItemViewType(position);
        // Fetched on each call, but needed only in the branch that inflates a new view.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout follows type only when a view is created. Recycled views come only from rows
        // of the same getItemViewType, so their layout matches.
        if (convertView == null) {
            if (type == 0)
                convertView = inflater.inflate(R.layout.layout_app, null);
            else
                convertView = inflater.inflate(R.layout.layout_app_new, null);

            holder = new ViewHolder();

            holder.imageViewApp = (ImageView) convertView.findViewById(R.id.imageViewApp);
            holder.tvAppName = (TextView) convertView.findViewById(R.id.item_title);
            holder.abc = (LinearLayout)convertView.findViewById(R.id.abc);
            holder.imageViewDelete = (ImageView) convertView.findViewById(R.id.imageViewDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null appName becomes the text "null" through this concatenation.
        String appName = "" + allAppsList.get(position).appName;
        // Labels longer than 11 characters are cut to 9 plus "..": "Google Maps Go" (14) shows as
        // "Google Ma.." (11); 11 or fewer stay unchanged.
        if(appName.length() > 11){
            appName = appName.substring(0,9) + "..";
        }
        holder.tvAppName.setText(appName + "");
        holder.tvAppName.setTypeface(AppUtils.getFont(context));
        holder.tvAppName.setTextColor(Preferences.getFontColor(context));
        // The icon is regenerated even for recycled cells, replacing whatever image the view
        // showed before.
        createNewIcon(position, holder.imageViewApp, holder.abc);

        // Edit mode comes from Preferences at bind time, so the badge changes only after the grid
        // redraws.
        if(Preferences.getIsEditMode(context))
            holder.imageViewDelete.setVisibility(View.VISIBLE);
        else
            holder.imageViewDelete.setVisibility(View.GONE);

        if (type == 1) {
            Preferences.getTheme(context);
        }

        return convertView;
    }

    private class ViewHolder {
        LinearLayout abc;
        ImageView imageViewApp;
        TextView tvAppName;
        ImageView imageViewDelete;
    }

    private void createNewIcon(int position, ImageView imageViewApp, LinearLayout abc) {
        // Inputs to getThumb are an empty name, the entry's icon, false and isSystemPackage; the
        // result is shown and saved as the entry's appBitmap.
        bitmap = new ImageBitmap().getThumb(context, "", allAppsList.get(position).icon, false,allAppsList.get(position).isSystemPackage);
        imageViewApp.setImageBitmap(bitmap);
        allAppsList.get(position).appBitmap = bitmap;
    }

    @Override
    public int getViewTypeCount() {
        // Must span both values returned by getItemViewType so the list keeps separate recycle
        // pools.
        return 2;
    }

    /**
     * 0 for an app in AppModel.customAppList, otherwise 1. getView picks the layout by it, and the
     * list keeps the two kinds of cells apart when views are recycled.
     */
    @Override
    public int getItemViewType(int position) {
        return AppModel.isCustomApp(allAppsList.get(position).appName) ? 0 : 1;
    }
}
