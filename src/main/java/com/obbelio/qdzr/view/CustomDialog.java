/*
 * Builds a styled dialog with a title, a message or a custom view, and positive and negative
 * buttons, with the content set through Builder calls. Each setter changes the views found once in
 * the constructor, and both button handlers call the caller's listener and then dismiss the
 * dialog.
 */
package com.obbelio.qdzr.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 其他对话框，可以包含确认取消按钮
 */
public class CustomDialog extends Dialog {
	
	private TextView titleView;
	private TextView messageView;
	private FrameLayout contentLayout;
	private ImageView dividerView;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	
	/**
	 * Protected, so outside code gets an instance through Builder. Touching outside the dialog
	 * does not close it. The views are looked up once here and reused by every setter.
	 */
	protected CustomDialog(Context context) {
		super(context, R.style.DialogStyle);
		setCanceledOnTouchOutside(false);
		
		Window window = getWindow();
		window.setContentView(R.layout.layout_custom_dialog);
		contentLayout = (FrameLayout) window.findViewById(R.id.layout_customDialog_customContent);
		titleView = (TextView) window.findViewById(R.id.tv_customDialog_title);
		dividerView = (ImageView) window.findViewById(R.id.tv_customDialog_divider);
		messageView = (TextView) window.findViewById(R.id.tv_customDialog_message);
		positiveButton = (Button) window.findViewById(R.id.btn_customDialog_positive);
		negativeButton = (Button) window.findViewById(R.id.btn_customDialog_negative);
		neutralButton = (Button) window.findViewById(R.id.btn_customDialog_neutral);
	}
	
	public void setTitleText(String text) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(text);
	}
	
	/**
	 * The listener may be null. The dialog is dismissed after the listener runs, so a listener
	 * cannot keep the dialog open.
	 */
	public void setPositiveButton(String text, final OnClickListener listener) {
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(text);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					listener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				CustomDialog.this.dismiss();
			}
		});
	}
	
	/**
	 * A null text hides the message and clears the title's compound drawables. Any other text also
	 * shows the divider.
	 */
	public void setMessageText(String text) {
		if (text == null) {
			titleView.setCompoundDrawables(null, null, null, null);
			messageView.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(text);
		}
	}
	
	/**
	 * Same flow as the positive button, but it reports BUTTON_NEGATIVE.
	 */
	public void setNegativeButton(String text, final OnClickListener listener) {
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText(text);
		negativeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					listener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
				CustomDialog.this.dismiss();
			}
		});
	}
	
	/**
	 * Unlike Dialog's own setContentView, this keeps the window layout and adds the view into the
	 * content frame at full width and wrapped height. The message is hidden. Each call appends
	 * another child rather than replacing the earlier one.
	 */
	@Override
	public void setContentView(View view) {
		titleView.setCompoundDrawables(null, null, null, null);
		messageView.setVisibility(View.GONE);
		dividerView.setVisibility(View.VISIBLE);
		contentLayout.addView(view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Creates the dialog up front, and each setter changes that dialog right away. create()
	 * returns the same instance every time, so calling it twice gives one shared dialog.
	 */
	public static class Builder {
		
		private CustomDialog dialog;
		
		public Builder(Context context) {
			dialog = new CustomDialog(context);
		}
		
		public Builder setTitle(String text) {
			dialog.setTitleText(text);
			return this;
		}
		
		public Builder setPositiveButton(String text, OnClickListener listener) {
			dialog.setPositiveButton(text, listener);
			return this;
		}
		
		public CustomDialog create() {
			return dialog;
		}

		public Builder setMessage(String text) {
			dialog.setMessageText(text);
			return this;
		}

		public CustomDialog.Builder setNegativeButton(String text, OnClickListener listener) {
			dialog.setNegativeButton(text, listener);
			return this;
		}
	}
}
