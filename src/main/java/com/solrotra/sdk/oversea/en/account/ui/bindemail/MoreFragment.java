/*
 * Shows a grid of menu items from the user's inside menu list and opens the chosen item's URL in
 * FloatWebFragment. A notice observer is registered when the view is built and unregistered when
 * the view is destroyed. It keeps the adapter's new-message flag current, and the flag starts from
 * the stored state. Items tagged "kefu_display" or "gift_display" get a URL built with account
 * parameters plus a light theme, and opening the first also clears the stored message flag.
 */
package com.solrotra.sdk.oversea.en.account.ui.bindemail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.menu.view.adapter.FloatMoreAdapter;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.framework.utils.SDKWebUtils;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.MenuItemData;
import com.solrotra.sdk.oversea.na.user.observer.CSNoticeObserver;

/**
 * 更多Fragment
 */
public class MoreFragment extends BaseFragment {

    private GridView gridView;
    private FloatMoreAdapter menuAdapter;
    /**
     * Runs whenever the notice state changes. The null check covers calls made before onCreateView
     * has built the adapter.
     */
    private CSNoticeObserver csNoticeObserver = new CSNoticeObserver() {
        @Override
        public void onNoticeStateUpdate(boolean hasNewMsg) {
            if (menuAdapter != null) {
                menuAdapter.setFlagVisible(hasNewMsg);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == RSTitleBar.ID_CLOSE) {
            exit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_float_more, container, false);
        initViews(view);
        menuAdapter = new FloatMoreAdapter(getActivity());
        // The flag is set from the stored state before the adapter is attached, so the first draw
        // already shows it.
        menuAdapter.setFlagVisible(RastarSdkUser.getInstance().hasCSNewMsg());
        gridView.setAdapter(menuAdapter);
        menuAdapter.addItems(RastarSdkUser.getInstance().getInsideMenuDataList(), true);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItemData itemData = menuAdapter.getItem(position);
                // A null item is ignored and nothing opens.
                if (itemData == null) {
                    return;
                }
                Bundle args = new Bundle();
                String targetUrl;
                if ("kefu_display".equals(itemData.getTag())) {
                     // Only this tag clears the stored message flag, after its URL has been built.
                     targetUrl = SDKWebUtils.buildWebUrlWithParams(getActivity(), itemData.getUrl(), RastarSdkUser.getInstance().getAccountInfo())+"&theme=light";
                    RastarSdkUser.getInstance().clearCSMsgFlag();
                }else if("gift_display".equals(itemData.getTag())){
                    // Example: tag "gift_display" with URL u opens the result of
                    // buildWebUrlWithParams on u followed by "&theme=light". Untagged items open
                    // their URL exactly as stored.
                    targetUrl= SDKWebUtils.buildWebUrlWithParams(getActivity(), itemData.getUrl(), RastarSdkUser.getInstance().getAccountInfo())+"&theme=light";
                } else {
                    targetUrl = itemData.getUrl();
                }

                args.putString("url", targetUrl);
                openNewFragmentWithoutAnimation(FloatWebFragment.newInstance(args));
            }
        });
        // Registered only after the adapter exists. It is paired with the unregister in
        // onDestroyView, so each built view registers the observer once.
        RastarSdkUser.getInstance().registerCSNoticeObserver(csNoticeObserver);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RastarSdkUser.getInstance().unregisterCSNoticeObserver(csNoticeObserver);
    }

    public static MoreFragment newInstance(Bundle args) {
        MoreFragment fragment = new MoreFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    private void initViews(View view) {
        gridView = view.findViewById(R.id.rs_fw_gv_fragment_float_more_items);
    }
}
