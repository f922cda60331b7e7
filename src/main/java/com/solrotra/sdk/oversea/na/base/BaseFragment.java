/*
 * Screens use these helpers to reach their host activity. They move through the stack, close the
 * SDK, or set the activity result, and each helper does nothing when the host is not a
 * BaseActivity. The back depth comes from the fragment's arguments when it is created. Two UI
 * helpers are also provided: one filters CJK characters out of an EditText, and one shows a short
 * toast placed over a view.
 */
package com.solrotra.sdk.oversea.na.base;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * A screen of a BaseActivity's fragment stack. Clicks and the back key reach the top fragment
 * through its activity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * How many screens back() leaves: argument "param_back_level", 1 when not given.
     */
    protected int mBackLevel = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mBackLevel stays at 1 when there are no arguments or the key is absent. For example,
            // an argument of 2 makes back() pop two screens.
            mBackLevel = getArguments().getInt("param_back_level", 1);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * @return true when the fragment consumed the back key
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * This returns null both when the fragment is detached and when its host is some other
     * activity. That is why every helper below checks the result and silently does nothing in
     * those cases.
     */
    private BaseActivity baseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    protected void openNewFragmentWithoutAnimation(Fragment fragment) {
        BaseActivity activity = baseActivity();
        if (activity != null) {
            activity.addFragmentToStackWithoutAnimation(fragment);
        }
    }

    protected void back() {
        back(mBackLevel);
    }

    protected void back(int count) {
        BaseActivity activity = baseActivity();
        if (activity != null) {
            activity.popBack(count);
        }
    }

    protected void exit() {
        BaseActivity activity = baseActivity();
        if (activity != null) {
            activity.exit();
        }
    }

    protected boolean canGoBack() {
        BaseActivity activity = baseActivity();
        // Asks whether mBackLevel screens can be popped, so the answer matches what back() would
        // do. A detached fragment always answers false.
        return activity != null && activity.canGoBack(mBackLevel);
    }

    protected void setResult(int resultCode) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode);
        }
    }

    /**
     * Drops Chinese, Japanese and Korean characters typed into a password field.
     */
    protected void forbidCNInput(EditText editText) {
        // setFilters replaces any filters already on the field, such as a length limit, with this
        // single filter.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    Character.UnicodeScript script = Character.UnicodeScript.of(source.charAt(i));
                    if (script != Character.UnicodeScript.HAN && script != Character.UnicodeScript.HANGUL
                            && script != Character.UnicodeScript.HIRAGANA && script != Character.UnicodeScript.KATAKANA) {
                        kept.append(source.charAt(i));
                    }
                }
                // Returning null tells the framework to accept the typed text unchanged. Returning
                // the filtered text replaces it. For example, typing "a中b" inserts "ab", while
                // typing "ab" returns null.
                return kept.length() == end - start ? null : kept;
            }
        }});
    }

    /**
     * A short tip shown at the anchor view.
     */
    protected void showSnackbarTips(View anchor, String msg) {
        // A detached fragment has no context to build the toast from, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The y offset is the anchor's top in screen coordinates, measured from the top edge,
            // so the toast lines up with the anchor's top. With no anchor, the toast keeps its
            // default position.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1]);
        }
        toast.show();
    }
}
