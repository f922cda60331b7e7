/*
 * Side-panel activity with a menu list on one side and a fragment container beside it, where
 * choosing a row replaces the content with the account, more, or a web fragment. The window is
 * full height, full width in portrait and 55% of the screen width on the start side in landscape,
 * recomputed when the orientation changes. While started it hides the floating ball, and on stop
 * shows it again if the autoShowFlowBall property is true (the default). Two SDK observers are
 * registered in onCreate and removed in onDestroy: one toggles the menu's new-message flag and one
 * finishes the activity when the user becomes invalid.
 */
package com.solrotra.sdk.oversea.en.module.floatwindow.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.ui.flowball.FlowBallManager;
import com.solrotra.sdk.oversea.en.account.menu.model.MenuItemState;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.AccountManagerFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.FloatWebFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.MoreFragment;
import com.solrotra.sdk.oversea.en.account.menu.view.adapter.FloatMenuAdapter;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.base.BaseActivity;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.utils.SDKWebUtils;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.MenuItemData;
import com.solrotra.sdk.oversea.na.user.observer.CSNoticeObserver;
import com.solrotra.sdk.oversea.na.user.observer.UserObserver;

import java.util.List;

public class RSFloatWindowActivity extends BaseActivity implements Handler.Callback {

    /**
     * Example: a landscape screen 2400 px wide gives a window 1320 px wide.
     */
    private static final float LANDSCAPE_WIDTH_RATIO = 0.55F;

    public static final String EXTRA_FLOW_VIEW_TYPE = "extra_flow_view_type";

    /**
     * Cached so onConfigurationChanged relayouts the window only when the orientation value
     * actually changes.
     */
    private int orientation;

    private FrameLayout container;
    private View        divider;
    private ListView           menuList;
    private FloatMenuAdapter menuAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private RSFunctionViewType viewType;
    /**
     * Position of the row whose content is showing; onItemClick compares the newly checked row
     * with it to spot a repeat tap.
     */
    private int lastPosition;

    @Override
    protected void OnWindowSafeInsetsUpdate(int left, int top, int right, int bottom) {
        super.OnWindowSafeInsetsUpdate(left, top, right, bottom);
        View root = findViewById(R.id.rs_ll_fw_root);
        if (null != root) {
            // Padding the root by the safe insets keeps the menu and content out of cut-out and
            // bar areas.
            root.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after finish so the closing animation replaces the default one.
        overridePendingTransition(0, R.anim.rastar_sdk_anim_out_to_left);
    }

    @Override
    protected int getContainerId() {
        return R.id.rs_fl_fw_container;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the immediate message with arg1 1 acts; it comes from a second tap on the More row
        // within 500 ms and resets More to a new root fragment. The delayed message with arg1 0
        // just expires.
        if (msg.what == 4 && msg.arg1 == 1) {
            clearBackStack();
            Fragment f = MoreFragment.newInstance(null);
            showFragment(f);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reaching this activity are forwarded so handlers registered with the callback
        // manager receive them.
        RSCallbackManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            applyWindowLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra viewType stays null and the else branch below opens the account page.
        if (null != intent && intent.hasExtra(EXTRA_FLOW_VIEW_TYPE)) {
            viewType = (RSFunctionViewType) intent.getSerializableExtra(EXTRA_FLOW_VIEW_TYPE);
        }
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.rastar_sdk_activity_float_window);

        orientation = getResources().getConfiguration().orientation;
        applyWindowLayout();
        initViews();
        // initMenu runs after initViews because the adapter it fills is created there.
        initMenu();

        Bundle args = new Bundle();
        int defaultPosition;
        if (RSFunctionViewType.RSFunctionTypeAccount == viewType ||
            RSFunctionViewType.RSFunctionTypeBindPhone == viewType) {
            // Account and bind-phone views share one fragment, which gets the view type in its
            // arguments to choose what to show.
            args.putSerializable(EXTRA_FLOW_VIEW_TYPE, viewType);
            Fragment f = AccountManagerFragment.newInstance(args);
            showFragment(f);
            defaultPosition = menuAdapter.findPositionById(1);
        } else if (RSFunctionViewType.RSFunctionTypeMore == viewType) {
            showFragment(MoreFragment.newInstance(null));
            defaultPosition = menuAdapter.findPositionById(4);
        } else {
            showFragment(AccountManagerFragment.newInstance(null));
            defaultPosition = menuAdapter.findPositionById(1);
        }
        // The listener starts from the row checked here, so a first tap on another row opens it.
        menuList.setItemChecked(defaultPosition, true);
        lastPosition = defaultPosition;
        // Registered only once the menu adapter exists, since the notice observer updates it.
        RastarSdkUser.getInstance().registerCSNoticeObserver(this.noticeObserver);
        RastarSdkUser.getInstance().registerObserver(this.userObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RastarSdkUser.getInstance().unregisterCSNoticeObserver(this.noticeObserver);
        RastarSdkUser.getInstance().unregisterObserver(this.userObserver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating ball stays hidden while this panel is visible.
        FlowBallManager.getInstance().hideFlowBall();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (RSProperties.getInstance().getBoolean("autoShowFlowBall", true)) {
            FlowBallManager.getInstance().showFlowBall();
        }
    }

    private void initMenu() {
        // Rows are added in order: account (type 1), then each outside item in list order typed by
        // tag (3 for kefu_display, 2 for gift_display, 5 otherwise), then More (4) only if the
        // inside list is non-empty. Example: outside [kefu, gift] with two inside items gives
        // types 1, 3, 2, 4.
        MenuItemState st = new MenuItemState(1, new MenuItemData(getString(R.string.rastar_sdk_text_account)));
        menuAdapter.addItem(st, false);
        List<MenuItemData> outSideList = RastarSdkUser.getInstance().getOutsideMenuDataList();
        for (MenuItemData data : outSideList) {
            if ("kefu_display".equals(data.getTag())) {
                st = new MenuItemState(3, data);
                menuAdapter.addItem(st, false);
            } else if ("gift_display".equals(data.getTag())) {
                st = new MenuItemState(2, data);
                menuAdapter.addItem(st, false);
            } else {
                st = new MenuItemState(5, data);
                menuAdapter.addItem(st, false);
            }
        }
        int moreCount = RastarSdkUser.getInstance().getInsideMenuDataList().size();
        if (moreCount != 0) {
            st = new MenuItemState(4, new MenuItemData(getString(R.string.rastar_sdk_more)));
            menuAdapter.addItem(st, false);
        }
        // One notify after all rows are added, which are added with false.
        menuAdapter.notifyDataSetChanged();
    }

    private void applyWindowLayout() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        if (null != p) {
            DisplayMetrics metrics = new DisplayMetrics();

            // Height always fills the screen; only the width depends on orientation.
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                p.width = metrics.widthPixels;
            } else {
                // Landscape anchors the narrower window to the start edge so the rest of the
                // screen shows beside it.
                p.gravity = Gravity.START;
                p.width = (int) (metrics.widthPixels * LANDSCAPE_WIDTH_RATIO);
            }
            p.windowAnimations = R.style.rastar_sdk_flow_window_activity_animation_from_left;
            p.screenOrientation = orientation;
            getWindow().setAttributes(p);
        }
    }

    private void showFragment(Fragment f) {
        addFragmentToStackWithoutAnimation(f);
    }

    private void initViews() {
        container = findViewById(R.id.rs_fl_fw_container);
        divider = findViewById(R.id.rs_view_fw_divider);
        menuList = findViewById(R.id.rs_lv_fw_menu);
        // Single choice makes getCheckedItemPosition report the row just tapped when onItemClick
        // runs.
        menuList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        menuAdapter = new FloatMenuAdapter(this, menuList);
        // The new-message flag starts from the SDK's current state and is then updated by
        // noticeObserver.
        menuAdapter.setFlagVisible(RastarSdkUser.getInstance().hasCSNewMsg());
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                MenuItemState st = menuAdapter.getItem(position);
                if (null == st) {
                    return;
                }
                // The checked row equals lastPosition only on a repeat tap of the current row. On
                // More, the first repeat tap posts a message that fires in 500 ms; a second tap
                // before then removes it and sends the arg1 1 message at once. A repeat tap on any
                // other row is ignored.
                if (menuList.getCheckedItemPosition() == lastPosition) {
                    // 处理 “更多” 点击
                    if (4 == st.getType()) {
                        if (handler.hasMessages(4)) {
                            handler.removeMessages(4);
                            handler.sendMessage(handler.obtainMessage(4, 1, 0));
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(4, 0, 0), 500L);
                        }
                    }
                    return;
                }
                lastPosition = position;
                // Invalidating redraws every row so the checked state moves to the new row.
                menuAdapter.notifyDataSetInvalidated();

                // 切换 Fragment
                Fragment f;
                Bundle arg;
                // Each case clears the back stack before adding, so the container holds a single
                // root page for the chosen row.
                switch (st.getType()) {
                    case 1:
                        clearBackStack();
                        f = AccountManagerFragment.newInstance(null);
                        showFragment(f);
                        break;
                    case 4:
                        clearBackStack();
                        f = MoreFragment.newInstance(null);
                        showFragment(f);
                        break;
                    case 3:
                        if (null == st.getData()) {
                            return;
                        }
                        // Customer service and gift URLs get account parameters and a light theme;
                        // type 5 rows below open their URL as given.
                        String csUrl = SDKWebUtils.buildWebUrlWithParams(RSFloatWindowActivity.this, st.getData().getUrl(), RastarSdkUser.getInstance().getAccountInfo());
                        csUrl += "&theme=light";
                        arg = new Bundle();
                        arg.putString("url", csUrl);
                        clearBackStack();
                        f = FloatWebFragment.newInstance(arg);
                        showFragment(f);
                        // The customer-service new-message flag is cleared once that page has been
                        // opened.
                        RastarSdkUser.getInstance().clearCSMsgFlag();
                        break;
                    case 2:
                        if (null == st.getData()) {
                            return;
                        }
                        String giftUrl = SDKWebUtils.buildWebUrlWithParams(RSFloatWindowActivity.this, st.getData().getUrl(), RastarSdkUser.getInstance().getAccountInfo());
                        giftUrl += "&theme=light";
                        arg = new Bundle();
                        arg.putString("url", giftUrl);
                        clearBackStack();
                        f = FloatWebFragment.newInstance(arg);
                        showFragment(f);
                        break;
                    case 5:
                        MenuItemData data = st.getData();
                        if (null == data) {
                            return;
                        }
                        arg = new Bundle();
                        arg.putString("url", data.getUrl());
                        clearBackStack();
                        f = FloatWebFragment.newInstance(arg);
                        showFragment(f);
                        break;
                }
            }
        });
    }

    private CSNoticeObserver noticeObserver = new CSNoticeObserver() {
        @Override
        public void onNoticeStateUpdate(boolean hasNewMsg) {
            if (null != menuAdapter) {
                // Notices can arrive before initViews has created the adapter, hence the null
                // check.
                menuAdapter.setFlagVisible(hasNewMsg);
            }
        }
    };

    private final UserObserver userObserver = new UserObserver() {
        @Override
        public void onUserInvalid() {
            // An invalid user closes the panel; finish also runs the slide-out animation.
            RSFloatWindowActivity.this.finish();
        }
    };
}
