package com.solrotra.sdk.oversea.na.api;

/*
 * 所有的状态码定义
 */
public class StatusCode {

    // 所有的HTTP状态码
    public static final int HTTP_SUCCESS = 200;
    /**
     * Also used as the generic failure code for client-side results, such as a captcha that was
     * cancelled or failed.
     */
    public static final int HTTP_CLIENT_ERROR = 400;
    public static final int HTTP_SERVER_ERROR = 500;
    /**
     * Upper bound of the notify-server status range counted as a successful payment notification.
     * An example is a code from 200 up to 210.
     */
    public static final int HTTP_PAY_NOTIFY_SUCCESS_MAX = 210;  // 支付通知服务器最大的成功码

    // 初始化
    public static final int SDK_INIT_SUCCESS = 1001;                      // SDK 初始化成功
    /**
     * Codes 1001 to 1006 cover init, exit and permission results.
     */
    public static final int SDK_INIT_FAIL = 1002;                         // SDK 初始化失败

    public static final int SDK_EXIT_SUCCESS = 1003;                      // SDK 关闭SDK

    public static final int SDK_NOT_INIT = 1004;                          // SDK 未初始化

    public static final int SDK_REQUEST_PERMISSION_SUCCESS = 1005;        // SDK 请求权限 成功
    public static final int SDK_REQUEST_PERMISSION_DENY = 1006;           // SDK 请求权限 失败/拒绝

    // 帐号系统相关
    public static final int SDK_LOGIN_SUCCESS = 2001;                     // SDK 登录成功
    /**
     * The 20xx codes from 2001 to 2013 report login, switch, bind and unbind outcomes. The 209x
     * codes report account-state errors.
     */
    public static final int SDK_LOGIN_FAIL = 2002;                        // SDK 登录失败
    public static final int SDK_LOGIN_CANCEL = 2003;                      // SDK 登录取消
    public static final int SDK_SWITCH_ACCOUNT_SUCCESS = 2004;	          // SDK 切换帐号成功
    public static final int SDK_SWITCH_ACCOUNT_FAIL = 2005; 		      // SDK 切换帐号失败
    public static final int SDK_SWITCH_ACCOUNT_CANCEL = 2006;            // SDK 切换帐号取消
    public static final int SDK_ACCOUNT_BIND_SUCCESS = 2007;              // SDK 绑定帐号成功
	public static final int SDK_ACCOUNT_BIND_FAILED = 2008;               // SDK 绑定帐号失败
    public static final int SDK_ACCOUNT_BIND_CANCEL = 2009;               // SDK 绑定帐号取消
    public static final int SDK_LOGOUT = 2010;                            // SDK 登出
    public static final int SDK_ACCOUNT_UNBIND_SUCCESS = 2011;			  // SDK 解绑帐号成功
    public static final int SDK_ACCOUNT_UNBIND_FAILED = 2012;             // SDK 解绑帐号失败
    public static final int SDK_ACCOUNT_UNBIND_CANCEL = 2013;             // SDK 解绑帐号取消
    public static final int SDK_GUEST_REGISTER_LIMIT = 2093;              // SDK 游客账号达到注册上限
    public static final int SDK_UNFROZE_ACCOUNT_FAILED = 2094;            // SDK 解冻帐号失败
    public static final int SDK_UNFROZE_ACCOUNT_SUCCESS = 2095;           // SDK 解冻帐号成功
    public static final int SDK_LOGIN_ERROR = 2096;                       // SDK 登录错误
    public static final int SDK_ACCOUNT_DESTROYED = 2097;                 // SDK 账号已注销
    public static final int SDK_ACCOUNT_FROZEN = 2098;                    // SDK 账号已冻结
    public static final int SDK_LOGIN_INVALID = 2099;                     // SDK 登录失效


    // 实名制回调
    public static final int SDK_ID_CERTIFICATE_CANCEL = 2088;              // SDK 实名制取消
    public static final int SDK_ID_CERTIFICATE_UNDER_AGE = 2088;           // SDK 实名制未达年龄
    /**
     * The real-name verification results use the 2087 to 2089 range.
     */
    public static final int SDK_ID_CERTIFICATE_FAILED = 2087;              // SDK 实名制失败
    public static final int SDK_ID_CERTIFICATE_SUCCESS = 2089;             // SDK 实名制成功

    // 分享相关
    public static final int SDK_SHARE_SUCCESS = 3001;         // SDK 分享成功
    /**
     * The 300x codes report sharing outcomes, including a missing third-party app the share
     * depends on.
     */
    public static final int SDK_SHARE_FAILED = 3002;          // SDK 分享失败
    public static final int SDK_SHARE_CANCEL = 3003;          // SDK 分享取消
    public static final int SDK_SHARE_NEED_INSTALL_FACEBOOK_APP = 3004; // SDK 分享需要安装Facebook应用
    public static final int SDK_SHARE_NEED_INSTALL_LINE_APP = 3005;     // SDK 分享需要安装LINE应用

    // 支付相关
    public static final int SDK_PAY_SUCCESS = 5001;           // SDK 支付成功
    /**
     * The 500x codes report payment outcomes, from the purchase through consumption to server
     * notification.
     */
    public static final int SDK_PAY_FAIL = 5002;              // SDK 支付失败
    public static final int SDK_PAY_CANCEL = 5003;            // SDK 支付取消
    public static final int SDK_PAY_OPERATE_BUSY = 5004;      // SDK 支付操作繁忙
    public static final int SDK_PAY_VERIFY_FAILED = 5005;     // SDK 支付服务器验证失败
    public static final int SDK_PAY_CONSUME_FAILED = 5006;    // SDK 支付后消耗商品失败
    public static final int SDK_PAY_NOTIFY_DELIVERY_FAILED = 5007;    // SDK 发送支付通知服务器失败
    public static final int SDK_PAY_PENDING = 5008;            // SDK 支付进行中

    public static final int SDK_RESET_PASSWORD_SUCCESS = 8001;  // SDK 重置密码成功
    /**
     * The 800x codes report password reset outcomes.
     */
    public static final int SDK_RESET_PASSWORD_FAIL = 8002;     // SDK 重置密码失败


    // SDK消息通知
    public static final int SDK_NEW_MESSAGE = 9001;                 // SDK 有新消息
    /**
     * The 900x codes are pushed notifications rather than replies to a specific call.
     */
    public static final int SDK_FIREBASE_TOKEN_REFRESHED = 9002;    // SDK Firebase token被重置/刷新了
    public static final int SDK_GAME_QUEUE_DISABLED = 9004;         // SDK 停止排队
    public static final int SDK_GAME_QUEUE_ENABLED = 9005;          // SDK 开始排队

    // Google评论
    public static final int SDK_SHOW_GOOGLE_REVIEW_FLOW_FINISHED = 9003; // SDK 触发内置评分流程完成的状态
    public static final int SDK_SHOW_GOOGLE_REVIEW_FLOW_ERROR = 9003; // SDK 触发内置评分流程异常的状态

    // NAVER社区
    public static final int SDK_BBS_NAVER_JOINED = 6001;    // SDK 加入NAVER社区
    /**
     * The 600x codes report community events from the embedded NAVER SDK.
     */
    public static final int SDK_BBS_NAVER_POSTED_ARTICLE = 6002;    // SDK 文章回调
    public static final int SDK_BBS_NAVER_POSTED_COMMENT = 6003;    // SDK 评论回调
    public static final int SDK_BBS_NAVER_SDK_START = 6004;    // SDK 启动
    public static final int SDK_BBS_NAVER_SDK_STOP = 6005;    // SDK 停止
    public static final int SDK_BBS_NAVER_SCREEN_SHOT = 6006;    // SDK 截屏
    public static final int SDK_BBS_NAVER_VIDEO_FINISH = 6007;    // SDK 视频上传完成
}
