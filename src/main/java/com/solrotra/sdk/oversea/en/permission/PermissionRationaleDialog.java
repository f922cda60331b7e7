/*
 * Shows a dialog that cannot be cancelled, listing permissions with their description and usage
 * text beneath a header. It reports the user's choice between two buttons to the supplied
 * listener. The constructor keeps only wrappers whose description and usage are both non-empty.
 * setUiBeforeShow then copies that list into a read-only adapter, and dismiss clears the dialog's
 * own list. The refuse button reports BUTTON_NEGATIVE and the back button reports BUTTON_POSITIVE,
 * and each then dismisses.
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

public class PermissionRationaleDialog extends BaseDialog<PermissionRationaleDialog> implements View.OnClickListener {

    /**
     * The filtered wrappers. This list is emptied on dismiss, which is why the adapter keeps its
     * own copy.
     */
    private final List<RSPermissionWrapper> permissions = new ArrayList<>(1);
    private DialogInterface.OnClickListener listener;
    private ListView listView;
    private TextView headerView;

    /**
     * permissions must be non-null because it is iterated directly. An entry missing either text
     * is dropped, so the shown list can be shorter than the input or empty.
     */
    public PermissionRationaleDialog(Context context, List<RSPermissionWrapper> permissions, DialogInterface.OnClickListener listener) {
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
        // Clearing after super.dismiss does not empty an adapter that was already built, since
        // that adapter holds its own copy.
        permissions.clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.rs_btn_permission_rationale_refuse) {
            // The listener is optional, and the dialog dismisses whether or not one was given.
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();

        } else if (id == R.id.rs_btn_permission_rationale_back) {
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        }
    }

    @Override
    public View onCreateView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.rastar_sdk_dialog_permission_rationale,
                null);
        listView = contentView.findViewById(R.id.rs_lv_permission_rationale_list);
        headerView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.rastar_sdk_permission_tips_header,
                null);
        headerView.setText(R.string.rastar_sdk_can_not_work_detail);

        View tvYes = contentView.findViewById(R.id.rs_btn_permission_rationale_refuse);
        tvYes.setOnClickListener(this);

        View tvNo = contentView.findViewById(R.id.rs_btn_permission_rationale_back);
        tvNo.setOnClickListener(this);

        // Neither a back press nor a touch outside closes the dialog, so only the two buttons end
        // it.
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
        RationaleAdapter adapter = new RationaleAdapter(mContext, permissions);
        // The header is added before setAdapter because older Android releases throw if
        // addHeaderView is called after an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    /**
     * Read-only adapter over a private copy of the wrappers. Each row shows the description as its
     * name and the usage as its detail.
     */
    private static class RationaleAdapter extends BaseAdapter {
        private List<RSPermissionWrapper> permissions = new ArrayList<>();
        private Context context;

        RationaleAdapter(Context context, List<RSPermissionWrapper> permissions) {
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
            RationaleViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new RationaleViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.rastar_sdk_item_permission_view, null);
                viewHolder.nameView = convertView.findViewById(R.id.rs_tv_permission_name);
                viewHolder.descView = convertView.findViewById(R.id.rs_tv_permission_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RationaleViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(getItem(position).getDescription());
            viewHolder.descView.setText(getItem(position).getUsage());
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    private static class RationaleViewHolder {
        TextView nameView;
        TextView descView;
    }
}
