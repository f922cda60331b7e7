/*
 * Shows a dialog that cannot be cancelled. It lists permissions by description only, under a
 * header that names the app, and offers either to refuse or to open this app's system settings
 * page. The constructor keeps only wrappers whose description and usage are both non-empty.
 * setUiBeforeShow copies them into a read-only adapter, and dismiss clears the dialog's own list.
 * Refuse reports BUTTON_NEGATIVE to the listener. The settings button starts the app-details
 * screen with the given request code, so the hosting Activity receives the result in
 * onActivityResult, and it does not call the listener.
 */
package com.solrotra.sdk.oversea.en.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.framework.permission.RSPermissionWrapper;
import com.solrotra.sdk.oversea.na.framework.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionSettingDialog extends BaseDialog<PermissionSettingDialog> implements View.OnClickListener {

    private final List<RSPermissionWrapper> permissions = new ArrayList<>(1);
    private DialogInterface.OnClickListener listener;
    /**
     * Passed to startActivityForResult so the host can tell the return from the settings screen
     * apart from its other results.
     */
    private int requestCode;
    private ListView listView;
    private View headerView;

    /**
     * permissions must be non-null. Entries are filtered on both texts even though only the
     * description is shown, so a wrapper without usage text is dropped as well.
     */
    public PermissionSettingDialog(Context context, List<RSPermissionWrapper> permissions, DialogInterface.OnClickListener listener, int requestCode) {
        super(context);
        this.listener = listener;
        this.requestCode = requestCode;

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
        // Cleared after super.dismiss. An adapter that was already built keeps its own copy.
        permissions.clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.rs_btn_permission_setting_refuse) {
            // The listener is optional, and the dialog dismisses either way.
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();

        } else if (id == R.id.rs_btn_permission_setting_setting) {
            // The standard app-details intent, with a "package:" URI built from this app's package
            // name so the system opens this app's page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
            intent.setData(uri);
            ((Activity) mContext).startActivityForResult(intent, requestCode);
            // Dismissed right after the launch without telling the listener, so callers learn the
            // outcome only through the activity result.
            dismiss();
        }
    }

    @Override
    public View onCreateView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.rastar_sdk_dialog_permission_setting,
                null);
        listView = contentView.findViewById(R.id.rs_lv_permission_setting_list);

        // 拒绝按钮
        View tvRefuse = contentView.findViewById(R.id.rs_btn_permission_setting_refuse);
        tvRefuse.setOnClickListener(this);

        // 权限设置页按钮
        View tvSetting = contentView.findViewById(R.id.rs_btn_permission_setting_setting);
        tvSetting.setOnClickListener(this);

        // 头
        headerView = LayoutInflater.from(mContext).inflate(R.layout.rastar_sdk_permission_settings_header, null);
        TextView headerTvDesc = headerView.findViewById(R.id.rs_tv_permission_setting_header_desc);
        headerTvDesc.setText(R.string.rastar_sdk_permissions_nessesary);
        TextView headerTvPath = headerView.findViewById(R.id.rs_tv_permission_setting_header_opt_path);
        // The path text is a format string filled in with the app's display name from AppUtils.
        headerTvPath.setText(String.format(mContext.getString(R.string.rastar_sdk_permission_settings_path_format), AppUtils.getAppName(getContext())));

        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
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
        SettingAdapter adapter = new SettingAdapter(mContext, permissions);
        // The header is added before setAdapter because older Android releases throw if
        // addHeaderView is called after an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    /**
     * Read-only adapter over a private copy of the wrappers. Each row shows only the description.
     */
    private static class SettingAdapter extends BaseAdapter {
        private List<RSPermissionWrapper> permissions = new ArrayList<>();
        private Context context;

        SettingAdapter(Context context, List<RSPermissionWrapper> permissions) {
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
            SettingViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new SettingViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.rastar_sdk_item_permission_view, null);
                viewHolder.nameView = convertView.findViewById(R.id.rs_tv_permission_name);
                viewHolder.descView = convertView.findViewById(R.id.rs_tv_permission_desc);
                // Hidden once, when the row is inflated. Recycled rows keep this holder and view,
                // so the detail line stays hidden on every row.
                viewHolder.descView.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SettingViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(getItem(position).getDescription());
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    private static class SettingViewHolder {
        TextView nameView;
        TextView descView;
    }
}
