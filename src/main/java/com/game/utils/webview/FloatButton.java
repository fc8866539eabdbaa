/*
 * Builds a Button in code, blue with a darker shade while pressed, and pins it to the top-right
 * corner of parent. Each show call adds a new button. A click removes it first when asked and then
 * runs onClick.
 */
package com.game.utils.webview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.in22app01.and.R;

// 悬浮按钮：加在parent的右上角，点击时执行onClick，removeOnClick为true时先移除按钮
public class FloatButton {
    public void show(ViewGroup parent, Runnable onClick, boolean removeOnClick) {
        Button button = new Button(parent.getContext());
        button.setText(R.string.float_button);
        button.setTextColor(Color.WHITE);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the pressed entry must come
        // before the empty catch-all set.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF0D47A1));
        background.addState(new int[0], new ColorDrawable(0xFF1E88E5));
        button.setBackground(background);
        button.setOnClickListener(view -> {
            // Removing the button before onClick runs means onClick already sees the parent
            // without it.
            if (removeOnClick) {
                parent.removeView(button);
            }
            onClick.run();
        });
        // The gravity takes effect when parent is a FrameLayout, as ViewActivity's root is.
        parent.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
