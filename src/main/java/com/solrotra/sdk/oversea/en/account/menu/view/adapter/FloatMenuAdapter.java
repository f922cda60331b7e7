/*
 * Backs a single-choice ListView of floating-menu entries. The constructor forces the list into
 * single-choice mode, and getView reads the list's checked position to decide whether each row is
 * drawn as selected. Rows for the four fixed menu types use bundled icon pairs, while any other
 * type loads remote icons through Picasso, with bundled fallbacks. A shared flagVisible switch,
 * set through setFlagVisible, shows a badge on the type 3 row, and also on the type 4 row when the
 * shared inside-menu data holds a "kefu_display" entry. Items are only appended, and callers
 * choose whether each append refreshes the list.
 */
package com.solrotra.sdk.oversea.en.account.menu.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.menu.model.MenuItemState;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.MenuItemData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FloatMenuAdapter extends BaseAdapter {
    /**
     * Rows in display order. An item's index here is both its adapter position and its item id.
     */
    private ArrayList<MenuItemState> items = new ArrayList<>();
    private Context context;
    /**
     * Read on every getView call and changed only through setFlagVisible, which also redraws the
     * list.
     */
    private boolean flagVisible = false;
    /**
     * Held so getView can ask which row is checked, because selection state lives in the ListView
     * rather than in the items.
     */
    private ListView listView;

    public FloatMenuAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        // Single-choice mode is needed because getCheckedItemPosition returns INVALID_POSITION in
        // any other mode, and then no row would ever be drawn as selected.
        if (listView.getChoiceMode() != ListView.CHOICE_MODE_SINGLE) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }


    /**
     * A null item is ignored. Passing notify as false lets a caller batch several adds and refresh
     * once at the end.
     */
    public void addItem(MenuItemState item, boolean notify) {
        if (item == null) return;
        items.add(item);
        if (notify) {
            notifyDataSetChanged();
        }
    }


    /**
     * Matches the menu type, not the list index, against id and returns the index of the first
     * match, or -1 when nothing matches. For example, items of types [1, 3, 4] with id 4 give 2.
     */
    public int findPositionById(int id) {
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == id) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItemState getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FloatMenuViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.rastar_sdk_float_window_menu_item_view, null);
            // The holder caches the three child views on the row's tag, so recycled rows skip
            // findViewById.
            holder = new FloatMenuViewHolder();
            holder.icon = convertView.findViewById(R.id.rs_fl_iv_menu_icon);
            holder.title = convertView.findViewById(R.id.rs_fl_iv_menu_title);
            holder.flag = convertView.findViewById(R.id.rs_fl_iv_menu_flag);
            convertView.setTag(holder);
        } else {
            holder = (FloatMenuViewHolder) convertView.getTag();
        }

        MenuItemState itemState = getItem(position);
        // When nothing is checked the list returns INVALID_POSITION (-1), so no row matches and
        // every row is drawn unselected.
        int selected = listView.getCheckedItemPosition();
        boolean isSelect = (selected == position) ? true : false;

        //设置标题
        setTitleColor(holder.title, isSelect, Color.argb(255, 210, 210, 210), Color.argb(255, 214, 21, 24));

        MenuItemData itemData = itemState.getData();
        // The badge is reset first because a recycled row may still show the badge it had at
        // another position. Only types 3 and 4 can turn it back on.
        holder.flag.setVisibility(View.INVISIBLE);
        // 菜单类型: 1 账号, 3 客服, 2 礼包, 4 更多
        if (1 == itemState.getType()) {
            setIcon(isSelect, R.mipmap.rastar_sdk_ic_float_account, R.mipmap.rastar_sdk_ic_float_account_s, holder.icon);
        } else if (3 == itemState.getType()) {
            setIcon(isSelect, R.mipmap.rastar_sdk_ic_float_customer_service, R.mipmap.rastar_sdk_ic_float_customer_service_s, holder.icon);
            holder.flag.setVisibility(flagVisible ? View.VISIBLE : View.INVISIBLE);
        } else if (2 == itemState.getType()) {
            setIcon(isSelect, R.mipmap.rastar_sdk_ic_float_gift, R.mipmap.rastar_sdk_ic_float_gift_s, holder.icon);
        } else if (4 == itemState.getType()) {
            setIcon(isSelect, R.mipmap.rastar_sdk_ic_float_more, R.mipmap.rastar_sdk_ic_float_more_s, holder.icon);
            // Type 4 needs both the switch and a "kefu_display" entry in the shared inside-menu
            // list.
            holder.flag.setVisibility(flagVisible && hasKefuInMenu() ? View.VISIBLE : View.INVISIBLE);
        } else {
            //设置图标
            loadIcon(isSelect, itemData.getExt_icon(), itemData.getExt_a_icon(), R.mipmap.rastar_sdk_ic_float_default, R.mipmap.rastar_sdk_ic_float_default_s, holder.icon);
        }

        //设置标题
        holder.title.setText(itemData.getShow_name());

        return convertView;
    }

    /**
     * Appends the whole collection in its iteration order. Null or empty input returns before any
     * refresh, even when notify is true.
     */
    public void addItems(Collection<MenuItemState> items, boolean notify) {
        if (items == null || items.isEmpty()) return;
        this.items.addAll(items);
        if (notify) {
            notifyDataSetChanged();
        }
    }


    /**
     * Always refreshes, so the badge change also shows on rows that are already on screen.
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
     * Going remote needs both URLs. If either is null or empty, the bundled pair is used for both
     * states, so a row never mixes a remote idle icon with a bundled selected one. Otherwise the
     * URL and placeholder picked by select go to Picasso, which shows the placeholder while
     * loading and again if the load fails.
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


    /**
     * Scans the shared inside-menu data list and stops at the first entry whose display type is
     * "kefu_display". An empty list gives false.
     */
    private boolean hasKefuInMenu() {
        List<MenuItemData> list = RastarSdkUser.getInstance().getInsideMenuDataList();
        boolean ret = false;
        for (MenuItemData data : list) {
            if ("kefu_display".equals(data.getDisplay_type())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    private static class FloatMenuViewHolder {
        ImageView icon;
        TextView title;
        ImageView flag;
    }
}
