/*
 * Dialog with a title, message, text field and up to two buttons. It is configured through chained
 * setters that only store values in fields. The platform runs onCreate the first time the dialog
 * is created or shown. onCreate inflates the layout, and initViews copies the stored values onto
 * the views, so setters called after that point don't reach the views. Either button reports the
 * trimmed field text to the listener, with a flag telling left from right, and then closes the
 * dialog.
 */
package com.valvirex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import com.eldeza.xiaodu.R;

public class CustomInputDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Used for string lookups in setDefaultButtonTexts.
     */
    Context context;

    /**
     * 标题
     */
    private String title;
    /**
     * 标题控件
     */
    private TextView titleView;
    /**
     * 内容
     */
    private String content;
    /**
     * 内容控件
     */
    private TextView contentView;
    /**
     * 左边按钮控件
     */
    private TextView leftView;
    /**
     * 左边按钮文字
     */
    private String leftButtonText;
    /**
     * 右边按钮控件
     */
    private TextView rightView;
    /**
     * 右边按钮文字
     */
    private String rightButtonText;
    /**
     * 按钮间的分隔线控件
     */
    private View buttonLine;
    /**
     * 回调监听器
     */
    private CustomInputDialogListener listener;
    /**
     * 输入的内容
     */
    EditText inputView;
    /**
     * Text placed in the field when the views are set up. Empty or null leaves the field as the
     * layout has it.
     */
    private String inputText;
    private String hint;
    /**
     * Zero, the default, or any negative value means no length filter is added.
     */
    private int maxLength;
    /**
     * -1 means no input type was chosen. initViews applies only values above -1 and otherwise
     * keeps the layout's own type.
     */
    private int inputType = -1;

    public CustomInputDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    public CustomInputDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected CustomInputDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        //初始化控件
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        leftView = (TextView) findViewById(R.id.left_view);
        rightView = (TextView) findViewById(R.id.right_view);
        inputView = (EditText) findViewById(R.id.input_dialog_text);

        buttonLine = findViewById(R.id.button_line);
        //设置监听器
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            // Each carriage return and line feed is removed, so "a\nb" shows as "ab". The stored
            // content field is overwritten as well.
            content = content.replaceAll("\r|\n", "");
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
        if (inputType > -1) {
            inputView.setInputType(inputType);
        }

        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }

        if (!TextUtils.isEmpty(inputText)) {
            inputView.setText(inputText);
        }

        if (maxLength > 0) {
            // setFilters replaces the field's filter array. With maxLength 6, typing stops at six
            // characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            inputView.setFilters(filters);
        }

        // Empty or null text hides a button rather than showing it blank.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftView.setText(leftButtonText);
        } else {
            leftView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            rightView.setText(rightButtonText);
        } else {
            rightView.setVisibility(View.GONE);
        }

        // Trace: with only left text, the divider is hidden and the left button is bold. With
        // neither text, both buttons are hidden, then the left one is brought back with the
        // resource confirm text and bolded, so one button always remains. With both texts, the
        // divider stays and the right button is bold.
        if (leftView.getVisibility() == View.GONE || rightView.getVisibility() == View.GONE) {
            buttonLine.setVisibility(View.GONE);
            if (leftView.getVisibility() == View.VISIBLE) {
                leftView.getPaint().setFakeBoldText(true);
            } else if (rightView.getVisibility() == View.VISIBLE) {
                rightView.getPaint().setFakeBoldText(true);
            }
            if (leftView.getVisibility() == View.GONE && rightView.getVisibility() == View.GONE) {
                leftView.setVisibility(View.VISIBLE);
                leftView.setText(R.string.sure);
                leftView.getPaint().setFakeBoldText(true);
            }
        } else {
            rightView.getPaint().setFakeBoldText(true);
        }
    }


    /**
     * 设置标题文字
     *
     * @param title 标题文字
     * @return 当前对话框
     */
    public CustomInputDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * 设置内容文字
     *
     * @param content 内容文字
     * @return 当前对话框
     */
    public CustomInputDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomInputDialog setInputType(int type) {
        inputType = type;
        return this;
    }

    /**
     * 设置回调监听器
     *
     * @param listener 回调监听器
     * @return 当前对话框
     */
    public CustomInputDialog setListener(CustomInputDialogListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * 设置默认按钮文字
     */
    public CustomInputDialog setDefaultButtonTexts() {
        // Left gets the cancel text and right the confirm text. A later setLeftButtonText or
        // setRightButtonText call overrides either one.
        this.leftButtonText = context.getString(R.string.cancel);
        this.rightButtonText = context.getString(R.string.sure);
        return this;
    }

    public CustomInputDialog setInputText(String text) {
        inputText = text;
        return this;
    }

    public CustomInputDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public CustomInputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }


    /**
     * 设置左边按钮文字
     *
     * @param buttonText 左边按钮文字
     * @return 当前对话框
     */
    public CustomInputDialog setLeftButtonText(String buttonText) {
        this.leftButtonText = buttonText;
        return this;
    }

    /**
     * 设置右边按钮文字
     *
     * @param buttonText 右边按钮文字
     * @return 当前对话框
     */
    public CustomInputDialog setRightButtonText(String buttonText) {
        this.rightButtonText = buttonText;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                if (listener != null) {
                    // left is passed as true. The text is trimmed, so spaces-only input arrives as
                    // an empty string.
                    listener.customAlertDialogOnClick(this, true, inputView.getText().toString().trim());
                }

                // Dismisses whether or not a listener is set.
                dismiss();
                break;
            case R.id.right_view:
                if (listener != null) {
                    listener.customAlertDialogOnClick(this, false, inputView.getText().toString().trim());
                }
                dismiss();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_input_dialog);
        //初始化控件
        initViews();
        // An outside touch closes the dialog without going through onClick, so the listener is not
        // told.
        setCanceledOnTouchOutside(true);

        // Focus is requested before the show listener is set, so the field already holds focus
        // when the dialog appears.
        inputView.requestFocus();

        //设置监听器
        setOnShowListener(new InputMethodShowListener(this));

    }

}
