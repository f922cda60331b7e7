/*
 * Shows a notice that cannot be cancelled, listing permissions with their description and usage
 * under a header. Its single confirm button reports BUTTON_POSITIVE to the listener and then
 * dismisses. The constructor keeps only wrappers that have both texts, setUiBeforeShow copies them
 * into a read-only adapter, and dismiss clears the dialog's own list.
 */
package com.solrotra.sdk.oversea.en.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.framework.permission.RSPermissionWrapper;
import com.solrotra.sdk.oversea.na.framework.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionStatementDialog extends BaseDialog<PermissionStatementDialog> implements View.OnClickListener {
    /**
     * The filtered wrappers. This list is emptied on dismiss, so the adapter works from its own
     * copy.
     */
    private final List<RSPermissionWrapper> permissions = new ArrayList<>();
    private DialogInterface.OnClickListener listener;
    private ListView listView;
    private TextView headerView;

    /**
     * permissions must be non-null because it is iterated directly. Entries missing either text
     * are dropped, so the list may end up empty.
     */
    public PermissionStatementDialog(Context context, List<RSPermissionWrapper> permissions, DialogInterface.OnClickListener listener) {
        super(context);
        this.listener = listener;

        // 确保权限描述信息不为空
        for (RSPermissionWrapper wrapper : permissions) {
            if (!TextUtils.isEmpty(wrapper.getDescription()) && !TextUtils.isEmpty(wrapper.getUsage())) {
                this.permissions.add(wrapper);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        permissions.clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.rs_btn_permission_statement_confirm) {
            // The listener is optional, and the dialog dismisses either way.
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        }
    }

    @Override
    public View onCreateView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.rastar_sdk_dialog_permission_statement,
                null);
        listView = contentView.findViewById(R.id.rs_lv_permission_statement_list);
        headerView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.rastar_sdk_permission_tips_header,
                null);

        View confirm = contentView.findViewById(R.id.rs_btn_permission_statement_confirm);
        confirm.setOnClickListener(this);

        headerView.setText(R.string.rastar_sdk_permissions_statement_detail);

        // Back presses and outside touches are ignored, so confirm is the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        return contentView;
    }

    @Override
    public void setMaxHeight() {
        // Raises the height limit to the full display height in pixels.
        mMaxHeight = mDisplayMetrics.heightPixels;
    }

    @Override
    public void setUiBeforeShow() {
        StatementAdapter adapter = new StatementAdapter(mContext, permissions);
        // The header goes in before setAdapter because older Android releases throw if
        // addHeaderView is called after an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    private static class StatementViewHolder {
        TextView nameView;
        TextView descView;
    }

    /**
     * Unlike the other permission adapters, this is an inner, non-static class, so each instance
     * holds a reference to the dialog. It reads only its own copied list.
     */
    private class StatementAdapter extends BaseAdapter {
        private List<RSPermissionWrapper> permissions = new ArrayList<>();
        private Context context;

        public StatementAdapter(Context context, List<RSPermissionWrapper> permissions) {
            this.context = context;
            if (permissions != null && !permissions.isEmpty()) {
                this.permissions.addAll(permissions);
            }
        }

        @Override
        public RSPermissionWrapper getItem(int position) {
            return permissions.get(position);
        }

        @Override
        public int getCount() {
            return this.permissions.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StatementViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new StatementViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.rastar_sdk_item_permission_view, null);
                viewHolder.nameView = convertView.findViewById(R.id.rs_tv_permission_name);
                viewHolder.descView = convertView.findViewById(R.id.rs_tv_permission_desc);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StatementViewHolder) convertView.getTag();
            }

            // The description fills the name line and the usage fills the detail line.
            viewHolder.nameView.setText(getItem(position).getDescription());
            viewHolder.descView.setText(getItem(position).getUsage());
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
