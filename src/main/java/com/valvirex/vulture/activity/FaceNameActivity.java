/*
 * Lets the user type a name and returns it to the caller as the "name" result extra with
 * RESULT_OK. The typed text is restricted to Latin letters and CJK ideographs and cut to 20
 * characters. A name that already appears in the caller's "name" string-list extra is refused with
 * an alert. onCreate wires the layout's views to listener, filter and watcher objects built around
 * this activity.
 */
package com.valvirex.vulture.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirex.android.utils.AlertUtil;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceNameActivity extends BaseActivity  {
	static final Logger logger = Logger.getLogger(FaceNameActivity.class.getSimpleName());
	private EditText nameInput;
	/**
	 * Last accepted text of the input; a rejected edit restores the field to this value.
	 */
	String currentName = "";
	
	/**
	 * Trims the input; a blank name does nothing, and a duplicate keeps the screen open with an
	 * alert instead of finishing.
	 */
	final void submitName()
	{
		TextView textName = (TextView) findViewById(R.id.et_input_name);
		String name = textName.getText().toString().trim();
		if (name.length() > 0) {
			ArrayList<String> name2 = getIntent().getStringArrayListExtra("name");
			if (name2.contains(name)) {
				AlertUtil.showAlert(R.string.name_or_nickname_already_exists);
			}else {
				Intent intent = new Intent();
				intent.putExtra("name", name);
				
				setResult(RESULT_OK, intent);
				this.finish();
			}
		}
	}
			
	final void onNameChanged(String name)
	{
		if (TextUtils.isEmpty(name)) {
			currentName = "";
		} else {
			// With matches() the whole string must consist of these characters, so "Ab中" passes
			// but "A b" fails on the space.
			Pattern p = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]+$");
			Matcher m = p.matcher(name);
			if (!m.matches()) {
				// Rolls back to the last accepted text and puts the cursor at its end.
				nameInput.setText(currentName);
				nameInput.setSelection(currentName.length());
				AlertUtil.showAlert(R.string.unbind_input_facename);
			} else {
				// A 25-character valid name keeps only its first 20 characters, which are written
				// back to the field.
				if (name.length() > 20) {
					currentName = name;
					currentName =currentName.substring(0, 20);
					nameInput.setText(currentName);
					nameInput.setSelection(currentName.length());
				}else {
					currentName = name;
				}
			}
		}
	}
	
	/**
	 * Clears focus before hiding the soft keyboard for the field's window.
	 */
	final void hideKeyboard() {
		TextView textName = (TextView) findViewById(R.id.et_input_name);
		textName.clearFocus();
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow(textName.getWindowToken(), 0); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_name);
		View sureButton = findViewById(R.id.sure_button);
		sureButton.setOnClickListener(new FaceNameSubmitClickListener(this));
		findViewById(R.id.activity_face_name).setOnClickListener(new FaceNameClickListener(this));
		nameInput = (EditText)findViewById(R.id.et_input_name);
		nameInput.setFilters(new InputFilter[] { new FaceNameInputFilter(this) });
		nameInput.addTextChangedListener(new FaceNameTextWatcher(this, sureButton));	
	}
}
