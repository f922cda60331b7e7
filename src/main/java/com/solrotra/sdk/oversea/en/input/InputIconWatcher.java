/*
 * Switches an ImageView between two drawable resources as text is typed: it shows the active icon
 * while the field holds at least one character and the idle icon when the field is empty.
 */
package com.solrotra.sdk.oversea.en.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

public class InputIconWatcher implements TextWatcher {

    private ImageView icon = null;
    private int idleIcon = 0;
    private int activeIcon = 0;

    public InputIconWatcher(ImageView icon, int idleIcon, int activeIcon) {
        this.icon = icon;
        this.idleIcon = idleIcon;
        this.activeIcon = activeIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With a null icon the watcher does nothing.
        if (icon != null) {

            icon.setImageResource(s.length() > 0 ? activeIcon : idleIcon);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
