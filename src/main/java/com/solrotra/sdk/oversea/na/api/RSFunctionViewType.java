/*
 * Names three function view kinds: account details, phone binding, further settings.
 */
package com.solrotra.sdk.oversea.na.api;

public enum RSFunctionViewType {
    // 账户详情
    RSFunctionTypeAccount,
    // 绑定手机号
    RSFunctionTypeBindPhone,
    // 更多设置
    RSFunctionTypeMore,
}
