/*
 * Binds a list of AppDetail entries to grid cells, giving each cell an icon, a shortened name in
 * the user's font and colour, and a delete badge shown only in edit mode. getItemViewType sorts
 * entries into two layouts by AppModel.isCustomApp, and getView inflates the matching layout only
 * when it has no view to reuse. Each bind rebuilds the icon with ImageBitmap.getThumb and stores
 * it back into the entry's appBitmap, so the list passed in is changed as rows are drawn. The mode
 * and reset flags given to the constructor steer that icon step.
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

@SuppressLint("NewApi")
public class AllAppsAdapter extends BaseAdapter {

    Context context;
    ArrayList<AppDetail> allAppsList;

    private Bitmap bitmap;
    /**
     * Holds only the holder of the row bound most recently; it is overwritten on every getView
     * call.
     */
    private ViewHolder holder;
    private int type = 0;
    /**
     * mode is passed straight to getThumb for every icon, and reset makes each bind clear and
     * recreate the entry's icon first.
     */
    boolean mode, reset;

    public AllAppsAdapter(Context context, ArrayList<AppDetail> allAppsList, boolean mode, boolean reset) {
        this.context = context;
        this.allAppsList = allAppsList;
        this.mode = mode;
        this.reset = reset;
    }

    public int getCount() {
        // The count follows the shared list's size at each call, so entries added or removed
        // elsewhere show after the grid refreshes.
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
        // The layout is chosen by type only when a view is inflated. The grid recycles a view only
        // for a row of the same getItemViewType, so it already has this row's layout.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        // With reset on, each row drawn first drops its cached appBitmap and calls createIcon with
        // its name and icon; createNewIcon below then stores a fresh thumbnail again.
        if(reset){
            allAppsList.get(position).appBitmap = null;
            new ImageBitmap().createIcon(context,""+allAppsList.get(position).appName,allAppsList.get(position).icon);
        }
        // String concatenation turns a null name into the text "null" instead of throwing.
        String appName = "" + allAppsList.get(position).appName;
        // Names over 11 characters are cut to 9 plus "..": "Calculator Pro" (14) becomes
        // "Calculato.." (11), while an 11-character name stays whole.
        if(appName.length() > 11){
            appName = appName.substring(0,9) + "..";
        }
        holder.tvAppName.setText(appName + "");
        holder.tvAppName.setTypeface(AppUtils.getFont(context));
        holder.tvAppName.setTextColor(Preferences.getFontColor(context));
        // The icon is rebuilt on every bind, including recycled views, so a reused cell never
        // keeps the previous row's image.
        createNewIcon(position, holder.imageViewApp, holder.abc);

        // Edit mode is read from Preferences on each bind, so toggling it takes effect the next
        // time the grid redraws.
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

            // getThumb gets an empty name, the entry's icon, the adapter's mode and the entry's
            // isSystemPackage flag; the result is both displayed and cached in appBitmap.
            bitmap = new ImageBitmap().getThumb(context, "", allAppsList.get(position).icon, mode,allAppsList.get(position).isSystemPackage);
            imageViewApp.setImageBitmap(bitmap);
            allAppsList.get(position).appBitmap = bitmap;

    }

    /**
     * 0 for an app in AppModel.customAppList, otherwise 1. getView picks the layout by it, and the
     * list keeps the two kinds of cells apart when views are recycled.
     */
    @Override
    public int getItemViewType(int position) {
        return AppModel.isCustomApp(allAppsList.get(position).appName) ? 0 : 1;
    }

    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 and 1), since the list sizes its
        // recycle pools from this count.
        return 2;
    }
}
