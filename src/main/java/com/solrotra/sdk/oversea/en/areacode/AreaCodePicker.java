/*
 * Shows a list of area codes in a popup window laid over an anchor view and reports the entry the
 * user taps. The static show method fills an AreaCodeAdapter with the given list and places it in
 * a ListView. It sizes the popup to the anchor's width and to a multiple of the item row height,
 * then places the popup's top-left corner on the anchor's top-left corner. A tap passes the
 * position and entry to the select listener, then dismisses the popup. Every dismissal, whether by
 * a tap or by a touch outside, reaches the dismiss listener.
 */
package com.solrotra.sdk.oversea.en.areacode;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.user.entity.AreaCode;

import java.util.ArrayList;
import java.util.List;

public class AreaCodePicker {

    /**
     * Keeps a row's two label views, stored as the row's tag, so a reused row does not repeat
     * findViewById.
     */
    private static class ViewHolder {
        TextView nameLabel;
        TextView codeLabel;
    }

    private static class AreaCodeAdapter extends BaseAdapter {

        private final Context context;
        private final List<AreaCode> areas = new ArrayList<>(0);

        public AreaCodeAdapter(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Appends to the current list rather than replacing it; a null or empty list is ignored,
         * so the adapter keeps what it already holds. show passes false because it fills the list
         * before the adapter is set on the ListView.
         */
        public void addAreas(List<AreaCode> data, boolean refresh) {
            if (data == null || data.isEmpty()) {
                return;
            }
            areas.addAll(data);
            if (refresh) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public AreaCode getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A null convertView means no row is available for reuse, so a new row is inflated and
            // its holder is stored as the tag. A reused row gets its holder back from that tag.
            if (convertView == null) {
                view = View.inflate(context, R.layout.rastar_sdk_item_area_code, null);
                holder = new ViewHolder();
                holder.nameLabel = view.findViewById(R.id.rs_tv_item_area_name);
                holder.codeLabel = view.findViewById(R.id.rs_tv_item_area_code);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            AreaCode c = getItem(position);
            holder.nameLabel.setText(c.getName());
            holder.codeLabel.setText(c.getArea_code());
            return view;
        }

        public void clear(boolean refresh) {
            areas.clear();
            if (refresh) {
                notifyDataSetChanged();
            }
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnAreaCodeSelectListener {
        void onSelect(int position, AreaCode areaCode);
    }

    /**
     * viewWeightInDimensionPixelSize is a row count, not a pixel size: the window height is that
     * count times the item height dimension. For example, 5 rows with a 40px item height give a
     * 200px window.
     */
    public static void show(@NonNull Context context, List<AreaCode> data, int viewWeightInDimensionPixelSize, @NonNull View anchorView, @Nullable final OnAreaCodeSelectListener listener, @Nullable final OnDismissListener onDismissListener) {
        final PopupWindow popupWindow = new PopupWindow(context);
        ListView listView = new ListView(context);
        listView.setScrollBarSize(0);
        final AreaCodeAdapter adapter = new AreaCodeAdapter(context);
        adapter.addAreas(data, false);
        listView.setAdapter(adapter);
        listView.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The popup closes on every tap, whether or not a select listener was given.
                if (listener != null) {
                    listener.onSelect(i, adapter.getItem(i));
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(listView);
        popupWindow.setWidth(anchorView.getWidth());
        popupWindow.setHeight(viewWeightInDimensionPixelSize * context.getResources().getDimensionPixelSize(R.dimen.rastar_sdk_area_code_item_height));
        // Touches outside the popup close it; on older platform versions this also needs the
        // background drawable set below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.rastar_sdk_drop_list_windowAnimationStyle);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rastar_sdk_bg_popup_window));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // getGlobalVisibleRect gives the anchor's visible bounds in window coordinates, so the
        // list covers the anchor instead of dropping below it.
        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);
        popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, anchorRect.left, anchorRect.top);
    }
}
