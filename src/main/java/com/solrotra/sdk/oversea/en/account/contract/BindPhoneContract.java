/*
 * MVP contract for binding a phone to the account or replacing the bound one. The presenter loads
 * area codes, checks the number's bind state, sends an SMS code, then binds or changes the phone.
 * It reports through the default methods, each of which calls the screen's own abstract method, so
 * a view implements only the abstract ones. onCodeSent and showLoading do nothing unless the view
 * overrides them.
 */
package com.solrotra.sdk.oversea.en.account.contract;

import android.content.Context;

import com.solrotra.sdk.oversea.na.framework.mvp.presenter.BasePresenter;
import com.solrotra.sdk.oversea.na.framework.mvp.view.BaseView;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

/**
 * Binding a phone number to the account, or replacing the bound one. The presenter reports with
 * the names in the defaults, which hand over to the screen's own methods.
 */
public interface BindPhoneContract {

    interface BindPhoneView extends BaseView<BindPhonePresenter> {
        void onAreaCodeLoaded(MobileAreaCodeData data);

        void resetAreaCode(String tip);

        void showVerifyError(String tip);

        void showError(String tip);

        /**
         * @param type 3 send the SMS code, 4 submit the bind
         */
        void onNextAction(int type);

        void showFailure(int type, String error);

        void openSuccessPage();

        void onPresenterDetach();

        default void onCodeSent(String msg) {
        }

        default void showLoading() {
        }

        default void onFailure(int type, String error) {
            // type reaches showFailure unchanged, so the screen can tell which step failed.
            showFailure(type, error);
        }

        default void onBindSuccess() {
            openSuccessPage();
        }

        default void onBindStateVerified(int type) {
            // The type given after the bind-state check goes straight to onNextAction.
            onNextAction(type);
        }

        default void onAreaCodesLoaded(MobileAreaCodeData data) {
            onAreaCodeLoaded(data);
        }

        default void onAreaCodesFailed(String msg) {
            // A failed area-code load resets the area code and shows the message as its tip.
            resetAreaCode(msg);
        }
    }

    interface BindPhonePresenter extends BasePresenter {
        void loadMobileAreaCodes(Context context, boolean isShowError);

        void verifyMobileBindState(String areaCode, String mobile, String type, int nextAction);

        void sendMobileVerificationCode(String areaCode, String mobile, String type, String ticket);

        void bindMobile(String areaCode, String mobile, String vcode, String pwd);

        void changeMobile(String areaCode, String mobile, String vcode, String pwd);
    }
}
