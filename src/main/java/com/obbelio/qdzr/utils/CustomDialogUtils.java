/*
 * Builds a modal dialog from a fixed layout that has a title, a message, a frame for a custom view
 * and three buttons. The one-argument constructor looks up all of these views once. The nested
 * Builder creates one dialog up front and forwards each setter to it, so create() just hands back
 * that instance. Each button setter shows its button, sets its text and installs a click handler.
 * That handler reports the matching DialogInterface button constant to the caller's listener and
 * then dismisses the dialog.
 */
package com.obbelio.qdzr.utils;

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

public class CustomDialogUtils extends Dialog
{

	private FrameLayout mCustomContentView;
	private ImageView mIvDivider;
	private Button mBtnPositive;
	private Button mBtnNegative;
	private Button mBtnNeutral;

	private TextView mTvTitle;
	private TextView mTvMessage;

	public CustomDialogUtils(Context context)
	{
		super(context, R.style.DialogStyle);
		// Taps outside the window do not dismiss it; the back key still cancels, since cancelable
		// is left at its default.
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		// The layout must be set on the window before the findViewById calls below, or they would
		// find no views.
		window.setContentView(R.layout.layout_custom_dialogtwo);

		mCustomContentView = (FrameLayout) window.findViewById(R.id.layout_customDialog_customContent);
		mTvTitle = (TextView) window.findViewById(R.id.tv_customDialog_title);
		mIvDivider = (ImageView) window.findViewById(R.id.tv_customDialog_divider);
		mTvMessage = (TextView) window.findViewById(R.id.tv_customDialog_message);
		mBtnPositive = (Button) window.findViewById(R.id.btn_customDialog_positive);
		mBtnNegative = (Button) window.findViewById(R.id.btn_customDialog_negative);
		mBtnNeutral = (Button) window.findViewById(R.id.btn_customDialog_neutral);
	}

	/**
	 * Only the one-argument constructor inflates the layout and binds the view fields. Instances
	 * built here or with the theme constructor leave those fields null, so the setters below need
	 * the one-argument form.
	 */
	protected CustomDialogUtils(Context context, boolean cancelable,
                                OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}

	public CustomDialogUtils(Context context, int theme)
	{
		super(context, theme);
	}

	public static class Builder
	{

		/**
		 * Created in the Builder's constructor, so every Builder call changes this one dialog.
		 * create() may be called more than once and returns the same object each time.
		 */
		private CustomDialogUtils mDialog;

		public Builder(Context context)
		{
			mDialog = new CustomDialogUtils(context);
		}

		public CustomDialogUtils create()
		{
			return mDialog;
		}

		public Builder setContentView(View view)
		{
			mDialog.setContentView(view);
			return this;
		}

		public Builder setMessage(String message)
		{
			mDialog.setMessage(message);
			return this;
		}

		public Builder setNegativeButton(String btnText,
				final OnClickListener listener)
		{
			mDialog.setNegativeButton(btnText, listener);
			return this;
		}

		public Builder setNeutralButton(String btnText,
				final OnClickListener listener)
		{
			mDialog.setNeutralButton(btnText, listener);
			return this;
		}

		public Builder setOnCancelListener(OnCancelListener listener)
		{
			mDialog.setOnCancelListener(listener);
			return this;
		}

		public Builder setPositiveButton(String btnText,
				final OnClickListener listener)
		{
			mDialog.setPositiveButton(btnText, listener);
			return this;
		}

		public Builder setTitle(String title)
		{
			mDialog.setTitle(title);
			return this;
		}
	}

	/**
	 * Appends the view to the custom-content frame instead of replacing the dialog's whole layout,
	 * so the title and buttons stay. A second call adds a second child rather than swapping out
	 * the first. The view matches the frame's width and wraps its height, the message is hidden
	 * and the divider shown.
	 */
	@Override
	public void setContentView(View view)
	{
		mTvTitle.setCompoundDrawables(null, null, null, null);
		mTvMessage.setVisibility(View.GONE);
		mIvDivider.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mCustomContentView.addView(view, params);
	}

	/**
	 * A null message hides the message view and clears the title's compound drawables. Any other
	 * value, including an empty string, shows the divider and the message with that text.
	 */
	public void setMessage(String message)
	{
		if (message == null)
		{
			mTvTitle.setCompoundDrawables(null, null, null, null);
			mTvMessage.setVisibility(View.GONE);
		}
		else
		{
			mIvDivider.setVisibility(View.VISIBLE);
			mTvMessage.setVisibility(View.VISIBLE);
			mTvMessage.setText(message);
		}
	}

	public void setNegativeButton(String btnText,
			final OnClickListener listener)
	{
		mBtnNegative.setVisibility(View.VISIBLE);
		mBtnNegative.setText(btnText);
		mBtnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// A null listener is allowed; the click then only dismisses the dialog.
				if (listener != null) {
					listener.onClick(CustomDialogUtils.this, DialogInterface.BUTTON_NEGATIVE);
				}
				// Dismissal runs after the listener, so the listener is called while the dialog is
				// still showing.
				dismiss();
			}
		});
	}

	public void setNeutralButton(String btnText,
			final OnClickListener listener)
	{
		// Same pattern as the negative button, reporting BUTTON_NEUTRAL instead.
		mBtnNeutral.setVisibility(View.VISIBLE);
		mBtnNeutral.setText(btnText);
		mBtnNeutral.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					listener.onClick(CustomDialogUtils.this, DialogInterface.BUTTON_NEUTRAL);
				}
				dismiss();
			}
		});
	}

	public void setPositiveButton(String btnText,
			final OnClickListener listener)
	{
		mBtnPositive.setVisibility(View.VISIBLE);
		mBtnPositive.setText(btnText);
		mBtnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					listener.onClick(CustomDialogUtils.this, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
	}

	/**
	 * Overloads rather than overrides Dialog.setTitle(CharSequence); a String argument, as the
	 * Builder passes, resolves here and writes into the layout's title view.
	 */
	public void setTitle(String title)
	{
		mTvTitle.setVisibility(View.VISIBLE);
		mTvTitle.setText(title);
	}
}
