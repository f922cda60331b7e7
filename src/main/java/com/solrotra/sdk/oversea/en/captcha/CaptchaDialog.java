/*
 * Full-screen slider captcha dialog that shows a background image with a movable puzzle piece and
 * reports the outcome to a SmsCodeCallback<String>. show creates the single live instance, and the
 * constructor wires a CaptchaPresenter. onCreate inflates the layout, binds views and asks the
 * presenter for images. Dragging moves both the handle and the puzzle piece, and releasing sends
 * the position to presenter.verifySlider. The presenter answers through onImagesLoaded,
 * onImageError, onVerified and onVerifyError, which either reset the slider and reload or finish
 * by calling the callback and dismissing.
 */
package com.solrotra.sdk.oversea.en.captcha;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.captcha.contract.CaptchaContract;
import com.solrotra.sdk.oversea.en.captcha.presenter.CaptchaPresenter;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.framework.utils.SDKScreenUtils;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;

/**
 * 人机验证弹窗
 */
public class CaptchaDialog extends Dialog implements CaptchaContract.View2 {

    /**
     * Holds the dialog opened by the latest show call; show cancels any still-showing previous one
     * before replacing it.
     */
    private static CaptchaDialog currentDialog;

    private final SmsCodeCallback<String> callback;

    private RSTitleBar titleBar;
    private View imageContent;
    private ImageView captchaImage;
    private ImageView blockImage;
    private View sliderContent;
    private View sliderState;
    private ImageView sliderBlock;
    private TextView tipsText;
    private View loadingContent;
    private View loadingView;
    private TextView stateText;
    private ImageButton refreshButton;

    private float elapsedSeconds;  // 验证耗费时间

    private long dragStartTime;  // 按下开始时间

    /**
     * Main-looper handler for the delayed success and failure follow-ups, so they run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CaptchaContract.Presenter presenter;

    /**
     * The presenter is set before onCreate, which relies on it through loadCaptcha. callback may
     * be null, and every use of it checks for that.
     */
    private CaptchaDialog(Context context, String action, int captchaType, String captchaToken, String encKey, SmsCodeCallback<String> callback) {
        super(context, R.style.rastar_sdk_login_activity_theme);
        this.callback = callback;
        RastarSdkTrack.getInstance().eventTracking("show_slider_hk_index",null);
        this.setPresenter(new CaptchaPresenter(this, action, captchaType, captchaToken, encKey));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        titleBar = findViewById(R.id.rs_tb_captcha_dialog);
        imageContent = findViewById(R.id.rs_fl_captcha_dialog_image_content);
        captchaImage = findViewById(R.id.rs_iv_captcha_dialog_image);
        blockImage = findViewById(R.id.rs_iv_captcha_dialog_image_block);
        sliderContent = findViewById(R.id.rsdk_rl_captcha_slider_content);
        sliderState = findViewById(R.id.rs_view_captcha_dialog_slider_state);
        sliderBlock = findViewById(R.id.rs_iv_captcha_dialog_slide_block);
        tipsText = findViewById(R.id.rs_tv_captcha_dialog_tips);
        loadingContent = findViewById(R.id.rs_pb_captcha_dialog_loading_content);
        loadingView = findViewById(R.id.rs_pb_captcha_dialog_loading);
        stateText = findViewById(R.id.rs_tv_captcha_dialog_state);
        refreshButton = findViewById(R.id.rs_ibtn_captcha_dialog_refresh);

        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RastarSdkTrack.getInstance().eventTracking("click_slider_hk_return",null);

                CaptchaDialog.this.cancel();
            }
        });

        // lastRawX, offsetX and the two rects live in the listener so every gesture reuses them;
        // the rects are refreshed on each ACTION_DOWN.
        sliderBlock.setOnTouchListener(new View.OnTouchListener() {

            float lastRawX = 0;
            float offsetX = 0;

            final Rect sliderContentRect = new Rect();
            final Rect blockRect = new Rect();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        RastarSdkTrack.getInstance().eventTracking("click_hk_slider",null);

                        // getDrawingRect gives each view's own local bounds, so blockRect.right
                        // equals the handle width.
                        sliderContent.getDrawingRect(sliderContentRect);
                        sliderBlock.getDrawingRect(blockRect);
                        sliderState.setBackgroundResource(R.drawable.rastar_sdk_captcha_slider_state_moving);
                        sliderState.setVisibility(View.VISIBLE);
                        sliderBlock.setImageResource(R.mipmap.rastar_sdk_ic_captcha_slide);

                        lastRawX = event.getRawX();
                        recordDragStart();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // The new position is the handle's current x plus the finger's movement
                        // since the last event, clamped to [0, track right minus handle width].
                        // Example: a track right edge of 600 and a handle width of 80 give a
                        // maximum of 520, so a drag that would reach 560 stops at 520.
                        float deltaX = event.getRawX() - lastRawX;
                        offsetX = v.getX() + deltaX;
                        if (offsetX < 0) {
                            offsetX = 0;
                        }
                        if (offsetX > sliderContentRect.right - blockRect.right) {
                            offsetX = sliderContentRect.right - blockRect.right;
                        }
                        v.setX(offsetX);

                        // The progress bar spans from the track start to the handle's far edge: at
                        // offset 100 with an 80-wide handle it is 180 wide.
                        sliderState.getLayoutParams().width = (int) (offsetX + blockRect.width());
                        sliderState.requestLayout();

                        if (sliderState.getLayoutParams().width > 0) {
                            tipsText.setVisibility(View.GONE);
                        }

                        lastRawX = event.getRawX();

                        // The puzzle piece on the image follows the handle's x one to one.
                        blockImage.setX(offsetX);

                        onSlideProgress(v, v.getX(), sliderContentRect.width() - blockRect.width());
                        break;
                    case MotionEvent.ACTION_UP:
                        // Passes the handle x, its maximum travel and the full track width, and
                        // the presenter judges the slide from these.
                        submitSlide(v, v.getX(), sliderContentRect.width() - blockRect.width(), sliderContentRect.width());
                        break;
                }
                // Returning true consumes ACTION_DOWN, so MOVE and UP keep arriving at this
                // listener.
                return true;
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RastarSdkTrack.getInstance().eventTracking("click_slider_hk_refresh",null);
                // Refresh asks for a new captcha and clears the cache, unlike the retry paths
                // below, which keep the cache.
                loadCaptcha(true, true);
            }
        });
    }

    private void recordDragStart() {
        dragStartTime = System.currentTimeMillis();
    }

    private void onSlideProgress(View view, float x, float width) {
    }

    /**
     * Both controls stay disabled until the presenter answers. elapsedSeconds is the
     * press-to-release time, for example 1500 ms becomes 1.5, and is read only by the success log.
     */
    private void submitSlide(View view, float x, float width, float contentWidth) {
        sliderBlock.setEnabled(false);
        refreshButton.setEnabled(false);

        long dragFinishTime = System.currentTimeMillis();
        elapsedSeconds = (dragFinishTime - dragStartTime) / 1000f;
        presenter.verifySlider(getContext(), x, width, contentWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog context may be a ContextThemeWrapper around the Activity. It is unwrapped
        // once so the dialog can copy the host's full-screen flag and system UI visibility bits.
        Window window = getWindow();
        if (window != null) {
            Context context = getContext();
            if (getContext() instanceof ContextThemeWrapper) {
                context = ((ContextThemeWrapper) getContext()).getBaseContext();
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (SDKScreenUtils.isFullScreen(activity)) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                WindowManager.LayoutParams activityParams = activity.getWindow().getAttributes();
                WindowManager.LayoutParams params = window.getAttributes();
                params.systemUiVisibility |= activityParams.systemUiVisibility;
                window.setAttributes(params);
            }
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            window.setLayout(-1, -1);
        }

        setContentView(R.layout.rastar_sdk_captcha_dialog);
        // initViews must run before loadCaptcha, which writes to the bound views. The first load
        // neither forces a new captcha nor clears the cache.
        initViews();
        loadCaptcha(false, false);
    }

    /**
     * Puts the dialog into its loading state: clears both images, moves the puzzle piece back to 0
     * and restores the idle handle. Input stays disabled until onImagesLoaded or onImageError.
     */
    private void loadCaptcha(boolean newCaptcha, boolean clearCache) {
        loadingContent.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        stateText.setText(R.string.rastar_sdk_loading);
        tipsText.setText("");

        captchaImage.setImageBitmap(null);
        blockImage.setImageBitmap(null);
        blockImage.setX(0);

        sliderBlock.setBackgroundResource(R.drawable.rastar_sdk_captcha_slider_block_bg);
        sliderBlock.setImageResource(R.mipmap.rastar_sdk_ic_captcha_slide);

        sliderBlock.setEnabled(false);
        refreshButton.setEnabled(false);
        presenter.loadCaptcha(getContext(), newCaptcha, clearCache, captchaImage, blockImage);
    }

    /**
     * A load makes the slider and refresh usable again only here.
     */
    @Override
    public void onImagesLoaded(int showCount) {
        tipsText.setText(R.string.rastar_sdk_slide_right_to_move_block);

        loadingContent.setVisibility(View.GONE);

        sliderBlock.setEnabled(true);
        refreshButton.setEnabled(true);
    }

    @Override
    public void onImageError(int errCode, String errMsg) {

        // Codes from 26001 to 26200 inclusive, and 500, end the dialog with onError instead of
        // offering a retry. For example, 26050 closes the dialog, while 26201 shows the retry
        // state.
        if ((errCode >= 26001 && errCode <= 26200) || errCode == 500) {
            // 这些错误码直接交给回调处理并关闭弹窗
            if (callback != null) {
                callback.onError(errCode, errMsg);
            }
            dismiss();
            return;
        }

        // Retry state: the spinner hides but the overlay stays, with refresh enabled and the
        // slider disabled.
        loadingContent.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        stateText.setText(R.string.rastar_sdk_captcha_load_error);
        tipsText.setText("");

        sliderBlock.setEnabled(false);
        refreshButton.setEnabled(true);

        loadingContent.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCaptcha(true, false);
                        // The listener removes itself after one tap, so further taps cannot start
                        // more loads until the next error installs it again.
                        loadingContent.setOnClickListener(null);
                    }
                }
        );
    }

    @Override
    public void setPresenter(CaptchaContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * dismiss does not trigger the cancel listener set in show, so a successful run delivers only
     * onSuccess with the code.
     */
    @Override
    public void onVerified(String serverResponse, final String _code) {
        RastarSdkTrack.getInstance().eventTracking("click_slider_hk_success",null);

        sliderState.setBackgroundResource(R.drawable.rastar_sdk_captcha_slider_state_success);
        sliderBlock.setBackgroundResource(R.drawable.rastar_sdk_captcha_slider_block_success_bg);
        sliderBlock.setImageResource(R.mipmap.rastar_sdk_ic_captcha_success);

        sliderBlock.setEnabled(true);
        refreshButton.setEnabled(true);

        // The 200 ms delay keeps the success look on screen before the callback runs and the
        // dialog closes.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(_code);
                        }
                        dismiss();
                    }
                },
                200
        );

        LogUtils.d(String.format("验证成功，用时 %.1f s", elapsedSeconds));
    }

    @Override
    public void onVerifyError(int errCode, String errMsg) {
        RastarSdkTrack.getInstance().eventTracking("click_slider_hk_fail",null);

        // Error routing is checked in order. The 26001 to 26200 or 500 range and -3 end with
        // onError, and -2 ends with onCancel. Any other code counts as a wrong slide that resets
        // and reloads.
        if ((errCode >= 26001 && errCode <= 26200) || errCode == 500) {
            // 这些错误码直接交给回调处理并关闭弹窗
            if (callback != null) {
                callback.onError(errCode, errMsg);
            }
            dismiss();
            return;
        }

        if (-2 == errCode) {
            // 用户手动取消了此次验证
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
            return;
        }

        if (-3 == errCode) {
            // 标识验证出错
            if (callback != null) {
                callback.onError(errCode, errMsg);
            }
            dismiss();
            return;
        }

        // Wrong slide: show the error look, then after 300 ms animate the handle back to 0 over
        // 100 ms and request a new captcha.
        sliderState.setBackgroundResource(R.drawable.rastar_sdk_captcha_slider_state_error);
        sliderBlock.setBackgroundResource(R.drawable.rastar_sdk_captcha_slider_block_error_bg);
        sliderBlock.setImageResource(R.mipmap.rastar_sdk_ic_captcha_error);

        sliderBlock.setEnabled(true);
        refreshButton.setEnabled(true);

        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator reset = ObjectAnimator.ofFloat(sliderBlock, "x", sliderBlock.getX(), 0);
                        reset.setDuration(100);
                        reset.addListener(
                                new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // At animation start the progress bar is hidden and zeroed
                                        // and the idle drawables return. The tip that dragging hid
                                        // reappears when the animation ends.
                                        sliderState.setVisibility(View.GONE);
                                        sliderState.getLayoutParams().width = 0;
                                        sliderState.requestLayout();

                                        sliderState.setBackgroundResource(R.drawable.rastar_sdk_captcha_slider_state_moving);
                                        sliderBlock.setBackgroundResource(R.drawable.rastar_sdk_captcha_slider_block_bg);
                                        sliderBlock.setImageResource(R.mipmap.rastar_sdk_ic_captcha_slide);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        tipsText.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }
                        );
                        reset.start();

                        // Runs right after the animation starts, so loadCaptcha disables the
                        // slider again while the handle is still moving back.
                        loadCaptcha(true, false);
                    }
                },
                300
        );
    }

    /**
     * 显示弹窗
     */
    public static void show(final Context context, String action, int captchaType, String captchaToken, String encKey, final SmsCodeCallback<String> callback) {
        // Cancelling a previous dialog fires its own cancel listener, so the earlier caller
        // receives onCancel before the new dialog appears.
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.cancel();
            }
            currentDialog = null;
        }

        currentDialog = new CaptchaDialog(context, action, captchaType, captchaToken, encKey, callback);
        // Touches outside do not cancel. Back navigation still cancels through the Dialog default,
        // as does the title bar back button, and the listener below reports both as onCancel.
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnCancelListener(
                new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }
        );
        currentDialog.show();
    }
}
