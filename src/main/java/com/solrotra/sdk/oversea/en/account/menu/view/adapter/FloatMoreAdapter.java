/*
 * Backs a list of extra menu entries, each shown with a title and an icon chosen by its tag. The
 * "kefu_display" and "gift_display" tags use bundled icons, and other tags load remote icons
 * through Picasso, with bundled fallbacks. This list has no selection state: every helper call
 * passes select as true, so titles always take the second color and icons always the selected
 * variant. A flagVisible switch set through setFlagVisible shows a badge on "kefu_display" rows
 * only. Items are only appended, and callers choose when the list refreshes.
 */
package com.solrotra.sdk.oversea.en.account.menu.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.user.entity.MenuItemData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;

public class FloatMoreAdapter extends BaseAdapter {
    /**
     * Rows in display order. An item's index here is both its adapter position and its item id.
     */
    private ArrayList<MenuItemData> items = new ArrayList<>();
    private Context context;
    private boolean flagVisible = false;

    public FloatMoreAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null item is ignored. Passing notify as false lets a caller batch several adds and refresh
     * once at the end.
     */
    public void addItem(MenuItemData item, boolean notify) {
        if (item == null) return;
        items.add(item);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItemData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FloatMoreViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.rastar_sdk_float_more_item_view, null);
            holder = new FloatMoreViewHolder();
            holder.icon = convertView.findViewById(R.id.rs_fw_iv_more_item_icon);
            holder.title = convertView.findViewById(R.id.rs_fw_tv_more_item_title);
            holder.flag = convertView.findViewById(R.id.rs_fl_iv_more_item_flag);
            convertView.setTag(holder);
        } else {
            holder = (FloatMoreViewHolder) convertView.getTag();
        }

        MenuItemData itemData = getItem(position);

        //设置标题
        setTitleColor(holder.title, true, Color.argb(255, 210, 210, 210), Color.argb(255, 214, 21, 24));
        // The badge is reset first because a recycled row may still carry the badge from a
        // "kefu_display" row.
        holder.flag.setVisibility(View.INVISIBLE);

        // Rows are matched by their tag string here, not by a numeric type.
        if ("kefu_display".equals(itemData.getTag())) {
            setIcon(true, R.mipmap.rastar_sdk_ic_float_customer_service, R.mipmap.rastar_sdk_ic_float_customer_service_s, holder.icon);
            holder.flag.setVisibility(flagVisible ? View.VISIBLE : View.INVISIBLE);
        } else if ("gift_display".equals(itemData.getTag())) {
            setIcon(true, R.mipmap.rastar_sdk_ic_float_gift, R.mipmap.rastar_sdk_ic_float_gift_s, holder.icon);
        } else {
            //设置图标
            loadIcon(true, itemData.getExt_icon(), itemData.getExt_a_icon(), R.mipmap.rastar_sdk_ic_float_default, R.mipmap.rastar_sdk_ic_float_default_s, holder.icon);
        }

        //设置标题
        holder.title.setText(itemData.getShow_name());

        return convertView;
    }


    /**
     * Appends in iteration order. Null or empty input returns before any refresh, even when notify
     * is true.
     */
    public void addItems(Collection<MenuItemData> items, boolean notify) {
        if (items == null || items.isEmpty()) return;
        this.items.addAll(items);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Always refreshes, so the badge change reaches rows that are already visible.
     */
    public void setFlagVisible(boolean visible) {
        flagVisible = visible;
        notifyDataSetChanged();
    }


    private void setIcon(boolean select, int iconNor, int iconSelect, ImageView view) {
        int icon = iconNor;
        if (select) {
            icon = iconSelect;
        }
        view.setImageResource(icon);
    }


    /**
     * Going remote needs both URLs to be non-empty. Otherwise the bundled pair is used, so one row
     * never mixes remote and bundled icons. Picasso shows the chosen placeholder while loading and
     * again if the load fails.
     */
    private void loadIcon(boolean select, String iconUrl, String selectIconUrl, int placeNor, int placeSelect, ImageView view) {
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(selectIconUrl)) {
            int icon = placeNor;
            if (select) {
                icon = placeSelect;
            }
            view.setImageResource(icon);
        } else {
            String url = iconUrl;
            int place = placeNor;
            if (select) {
                url = selectIconUrl;
                place = placeSelect;
            }
            Picasso.get()
                    .load(url)
                    .placeholder(place)
                    .error(place)
                    .into(view);
        }
    }


    private void setTitleColor(TextView view, boolean select, int itemColor, int selectColor) {
        int color = itemColor;
        if (select) {
            color = selectColor;
        }
        view.setTextColor(color);
    }

    private static class FloatMoreViewHolder {
        ImageView icon;
        TextView title;
        ImageView flag;
    }
}
