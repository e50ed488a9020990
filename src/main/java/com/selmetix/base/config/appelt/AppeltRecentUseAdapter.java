/*
 * Shows a list of recently used applets in a RecyclerView, one inflated row per AppItem. The
 * adapter owns a single item list that setData refills, and it binds rows by position. Each row's
 * holder sets the name and an icon resolved from the item's icon name. Tapping a row reports a
 * user action and routes to the applet's function id with the adapter's context.
 */
package com.selmetix.base.config.appelt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.base.config.myapp.model.AppItem;
import com.selmetix.eagle.useraction.UserActionReporter;
import com.selmetix.init.component.BaseApplication;

import app.jump.RouteJumper;
import app.strings.LayoutRes2;
import app.strings.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class AppeltRecentUseAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The list is created here and only cleared and refilled by setData, so it stays non-null
     * unless the public field is reassigned from outside.
     */
    public List<AppItem> items = new ArrayList<>();

    public AppeltRecentUseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItem item = items.get(position);
        // The cast holds because onCreateViewHolder creates only RecentUseViewHolder instances,
        // for every view type.
        RecentUseViewHolder recentUseViewHolder = (RecentUseViewHolder) holder;
        recentUseViewHolder.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes2.layout_appelt_recent_use_app, parent, false);
        return new RecentUseViewHolder(context, view);
    }

    public void setData(List<AppItem> list) {
        // A null list keeps the current items; an empty list clears them.
        if (list == null) return;
        items.clear();
        items.addAll(list);
    }

    public static class RecentUseViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public ImageView iconView;
        public TextView nameView;
        public AppItem item;
        public View rootView;

        public RecentUseViewHolder(Context context, View itemView) {
            super(itemView);
            rootView = itemView;
            this.context = context;
            iconView = itemView.findViewById(ViewIds.appelt_recent_use_im);
            nameView = itemView.findViewById(ViewIds.appelt_recent_use_tv);
        }

        /**
         * Static accessor used from the click listener to reach the holder's context from inside
         * the anonymous class.
         */
        public static Context getContext(RecentUseViewHolder holder) {
            return holder.context;
        }

        public void bind(AppItem appItem) {
            // A null item leaves the row showing whatever it was last bound to, including its old
            // click listener.
            if (appItem == null) return;

            this.item = appItem;
            nameView.setText(appItem.getName());
            ApplicationInfo applicationInfo = BaseApplication.getInstance().getApplicationInfo();
            if (applicationInfo != null) {
                // getIdentifier gives 0 for an unknown drawable name; setImageResource(0) then
                // shows no image.
                int res = context.getResources().getIdentifier(appItem.getIconW(), "drawable", applicationInfo.packageName);
                iconView.setImageResource(res);
            }

            // A new listener replaces the previous one on every bind, so a recycled row always
            // routes to its current item.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActionReporter.report("APPELT_RECENT_USE");
                    RouteJumper.INSTANCE.jumpToFunctionId(getContext(RecentUseViewHolder.this), appItem.getId());
                }
            });
        }
    }
}
