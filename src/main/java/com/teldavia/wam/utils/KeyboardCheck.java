package com.teldavia.wam.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardCheck {

    /**
     * Hide and Show the soft Keyboard
     * @param view
     * @param context
     * @param state boolean show if true hide if false
     */
    public static void statekeyboard(View view, Context context, boolean state){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (state){
            // toggleSoftInput flips the current state, so passing true while the keyboard is
            // showing hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
        else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The view must be attached to a window. A detached view has no window token, and nothing is
     * hidden.
     */
    public static void forceHide(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
