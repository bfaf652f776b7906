/*
 * Shows a dialog with the default Dialog theme, made of a title, a text body and one positive
 * button, and built through MessageDialogBuilder. The button reports BUTTON_POSITIVE to an
 * optional listener and then dismisses the dialog.
 */
package com.obbelio.qdzr.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 一般对话框 1、显示文字消息，2、含有一个按钮 自定义标题
 */
public class MessageDialog extends Dialog {
	
	private TextView titleView;
	private TextView contentView;
	private TextView positiveView;
	
	/**
	 * Unlike CustomDialog, this passes no style and leaves touch-outside cancelling at the Dialog
	 * default.
	 */
	public MessageDialog(Context context) {
		super(context);
		
		Window window = getWindow();
		window.setContentView(R.layout.dialog_show);
		titleView = (TextView) window.findViewById(R.id.vTitle);
		contentView = (TextView) window.findViewById(R.id.vContent);
		positiveView = (TextView) window.findViewById(R.id.vPositive);
	}
	
	public void setTitleText(String text) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(text);
	}
	
	/**
	 * The listener may be null. Dismissal always follows the click, so the listener cannot keep
	 * the dialog open.
	 */
	public void setPositiveButton(String text, final OnClickListener listener) {
		positiveView.setVisibility(View.VISIBLE);
		positiveView.setText(text);
		positiveView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					listener.onClick(MessageDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				MessageDialog.this.dismiss();
			}
		});
	}
	
	/**
	 * A null text hides the body and clears the title's compound drawables. Other text shows the
	 * body.
	 */
	public void setContentText(String text) {
		if (text == null) {

			titleView.setCompoundDrawables(null, null, null, null);
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(text);
		}
	}
	
	/**
	 * Holds one dialog made in the constructor and applies each setter to it at once. create()
	 * returns that same instance.
	 */
	public static class MessageDialogBuilder {
		
		private MessageDialog dialog;
		
		public MessageDialogBuilder(Context context) {
			dialog = new MessageDialog(context);
		}
		
		public MessageDialogBuilder setTitleText(String text) {
			dialog.setTitleText(text);
			return this;
		}
		
		public MessageDialogBuilder setPositiveButton(String text, OnClickListener listener) {
			dialog.setPositiveButton(text, listener);
			return this;
		}
		
		public MessageDialog create() {
			return dialog;
		}
		
		public MessageDialogBuilder setContentText(String text) {
			dialog.setContentText(text);
			return this;
		}
	}
}
