/*
 * Inflates the dialog title layout into this frame and caches four of its text views by id, so
 * callers can reach them through the public fields.
 */
package com.xx.btgame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xx.btgame.R;

import core.data.module.bean.ModuleTitleInfo;

/**
 * @Desc: 公用组件
 */
public final class DialogModuleTitle extends FrameLayout {

	/**
	 * The context passed to the constructor; initViews uses it for inflation.
	 */
	public Context context;
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
	public TextView fourthText;

	public DialogModuleTitle(Context context, AttributeSet attrs) {
        super(context,attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Runs from the constructor, and the four text fields stay null until it finishes. Each field
	 * holds whatever view its id resolves to in the inflated layout.
	 */
	public final void initViews() {
		LayoutInflater.from(this.context).inflate(R.layout.widget_titlebar_dialog, this);
		this.firstText = findViewById(R.id.tv_title);
		this.secondText = findViewById(R.id.cb1);
		this.thirdText = findViewById(R.id.tv_agree);
		this.fourthText = findViewById(R.id.tv2);
	}

	/**
	 * A null data argument does nothing.
	 */
	public final void setData(ModuleTitleInfo data) {
		if (data != null) {
			data.getTitle();
			// Reaching this point always ends in a NullPointerException.
			throw null;
		}
	}
}
