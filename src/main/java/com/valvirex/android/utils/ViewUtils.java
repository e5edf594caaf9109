/*
 * Null-tolerant helpers for Android views: visibility changes, hiding the soft keyboard, setting
 * text and highlighting a keyword. On a null argument they return early, except
 * getVisibilityOrGone, which returns GONE.
 */
package com.valvirex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {

    public static int getVisibilityOrGone(View view){
        if(view == null) return View.GONE;
        return view.getVisibility();
    }

    public static void hideSoftInput(Activity activity){
        if(activity == null) return;
        // The keyboard is hidden through the focused view's window token, so nothing happens when
        // no view has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null) return;
        View focusView = activity.getCurrentFocus();
        if(focusView == null) return;
        imm.hideSoftInputFromWindow(focusView.getWindowToken(),0);
    }

    public static void setGone(View v){
        if(v == null) return;
        // setVisibility is called only when the current value differs from the target.
        if(View.GONE != v.getVisibility()){
            v.setVisibility(View.GONE);
        }
    }

    public static void setInvisible(View v){
        if(v == null) return;
        if(View.INVISIBLE != v.getVisibility()){
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定界面上隐藏键盘的事件
     * @param activity 宿主对象
     * @param v 要绑定的视图
     */
    public static void bindHideKeyboardListeners(Activity activity,View v){
        if (activity == null || v == null) return;
        // Every view except EditText, containers included, gets a HideKeyboardTouchListener in
        // place of any earlier touch listener; children are then walked recursively.
        if (!(v instanceof EditText)){
            v.setOnTouchListener(new HideKeyboardTouchListener(activity));
        }
        if (v instanceof  ViewGroup){
            ViewGroup parent = (ViewGroup)v;
            for (int i = 0;i <parent.getChildCount();i ++){
                bindHideKeyboardListeners(activity,parent.getChildAt(i));
            }

        }
    }

    /**
     * 设置TextView的文本，为空则不设置，避免把原来的值设置为空
     */
    public static void setTextSafe(TextView textView,String text){
        // Only null text is skipped; an empty string still clears the view.
        if(textView == null || text == null) return;
        textView.setText(text);
    }

    /**
     * Only the first occurrence of keyword is colored. For text abcabc and keyword bc, the index
     * is 1, giving a, then a colored bc, then abc. An empty keyword matches at 0 and leaves
     * nothing colored.
     */
    public static void highlightText(TextView view, String text, String keyword) {
        if(view == null || text == null || keyword == null) return;
        int index = text.indexOf(keyword);
        if(index < 0) {
            view.setText(text);
            return;
        }
        int length = keyword.length();
        String htmlText = new StringBuilder().append(escapeForHtml(text.substring(0,index))).append("<font color=#FF8466 >").append(escapeForHtml(text.substring(index, index + length))).append("</font>").append(escapeForHtml(text.substring(index+length, text.length()))).toString();
        view.setText(Html.fromHtml(htmlText));
    }

    /**
     * Escapes HTML characters, then turns line breaks into <br>; CRLF is replaced first so it
     * yields a single break.
     */
    private static String escapeForHtml(String s) {
        return TextUtils.htmlEncode(s).replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * 设置可视
     * @param v
     */
    public static void setVisible(View v){
        if(v == null) return;
        if(v.getVisibility() != View.VISIBLE){
            v.setVisibility(View.VISIBLE);
        }
    }
}
