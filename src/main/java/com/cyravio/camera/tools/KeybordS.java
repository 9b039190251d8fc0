/*
 * Static helpers that show or hide the soft keyboard for one EditText through the system
 * InputMethodManager, and estimate from an Activity's window state whether the keyboard is up.
 */
package com.cyravio.camera.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordS {

    /**
     * Asks for the keyboard with SHOW_FORCED and then also calls toggleSoftInput, so both calls
     * act on the window that currently holds input.
     */
    public static void openKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.RESULT_SHOWN, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 判断软键盘是否显示
     */
    public static boolean isSoftInputShow(Activity context) {
        // peekDecorView returns null until the window's decor exists; in that case the answer is
        // false and the input manager is never asked.
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // True when the input manager reports itself active and some view in the window has
            // focus; the keyboard's size or position is never checked.
            return  inputmanger.isActive() && context.getWindow().getCurrentFocus() != null;
        }
        return false;
    }
}
