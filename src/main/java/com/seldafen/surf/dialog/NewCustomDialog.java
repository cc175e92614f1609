/*
 * Shows a non-cancelable Android dialog from R.layout.custom_dialog with an optional title bar, an
 * optional close icon and one or two buttons. The two full constructors store the options, drop
 * the window title, set a translucent background, inflate the layout and call defaultLayout, which
 * hides unused views and attaches this class as the click listener. onClick passes each tap to the
 * hosting Activity if it implements DialogClickEvent, and otherwise dismisses the dialog. The
 * one-argument constructor sets no layout and leaves act null.
 */
package com.seldafen.surf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldafen.surf.R;

public class NewCustomDialog extends Dialog implements View.OnClickListener{
	
	protected Activity act;
	
	private String strLeftTxt;
	private String strRightTxt;
	
	private boolean isVisivleTitle = false;
	private boolean isCloseVisible = false;
	
	private LinearLayout mLl_LeftBtn;
	private LinearLayout mLl_RightBtn;
	
	private ImageView mIv_DialogClose;
	
	private TextView mTv_Title;
	private TextView mTv_LeftBtn;
	private TextView mTv_RightBtn;
	
	private RelativeLayout mRl_Title;
	
	/**
	 * Below 2 only the left button is shown; 2 or more also shows the right one.
	 */
	private int nBtnCount = 0;
	
	public NewCustomDialog(Activity act) {
		super(act);
	}

	public NewCustomDialog(Activity act, final String strLeftTxt, final String strRightTxt, final int nBtnCount,final boolean isCloseVisible,final boolean isVisivleTitle) {
		super(act);
		this.act = act;
		
		this.isVisivleTitle = isVisivleTitle;
		
		this.strLeftTxt = strLeftTxt;
		this.strRightTxt = strRightTxt;
		
		this.isCloseVisible = isCloseVisible;
		
		this.nBtnCount = nBtnCount;
		
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
		
		setContentView(R.layout.custom_dialog);
		defaultLayout();
	}
	
	/**
	 * Same setup as the full constructor, with the title bar and close icon both off.
	 */
	public NewCustomDialog(Activity act, final int nBtnCount, final String strLeftTxt, final String strRightTxt) {
		super(act);
		this.act = act;
		
		this.isVisivleTitle = false;
		
		this.strLeftTxt = strLeftTxt;
		this.strRightTxt = strRightTxt;
		
		this.isCloseVisible = false;
		
		this.nBtnCount = nBtnCount;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
		
		setContentView(R.layout.custom_dialog);
		defaultLayout();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	private void defaultLayout() {
		// The back key cannot close the dialog, so it ends only through the click handling below.
		setCancelable(false);
		// The listener can only come from the Activity; there is no setter for it.
		if (act instanceof DialogClickEvent) clickListener = (DialogClickEvent) act;
		mRl_Title = (RelativeLayout) findViewById(R.id.rl_dialog_title);
		
		mLl_LeftBtn = (LinearLayout) findViewById(R.id.ll_left_btn);
		mLl_RightBtn = (LinearLayout) findViewById(R.id.ll_right_btn);
		
		mIv_DialogClose = (ImageView) findViewById(R.id.iv_dialog_close);
		
		mTv_Title = (TextView) findViewById(R.id.tv_dialog_title);
		mTv_LeftBtn = (TextView) findViewById(R.id.tv_left_btn);
		mTv_RightBtn = (TextView) findViewById(R.id.tv_right_btn);
		
		if(!isVisivleTitle){
			mRl_Title.setVisibility(View.GONE);
		}else{
			// The close icon is set up only when the title bar is shown.
			if(!isCloseVisible){
				mIv_DialogClose.setVisibility(View.GONE);
			}else{
				mIv_DialogClose.setOnClickListener(this);
			}
		}
		if(nBtnCount < 2){
			mLl_RightBtn.setVisibility(View.GONE);
		}else{
			mTv_RightBtn.setText(strRightTxt);
			mLl_RightBtn.setOnClickListener(this);
		}
		// The left button is always shown and wired, even when nBtnCount is 0.
		mTv_LeftBtn.setText(strLeftTxt);
		mLl_LeftBtn.setOnClickListener(this);
	}
	
	/**
	 * Works only after a full constructor has inflated the layout.
	 */
	public void setTitle(String strTitle){
		mTv_Title.setText(strTitle);
	}
	public interface DialogClickEvent{
		void onClick(Dialog dialog, int btnId);
	}
	private DialogClickEvent clickListener;
	
	@Override
	public void onClick(View v) {
		// With no listener, a tap on any wired view dismisses the dialog.
		if (clickListener == null) {
			dismiss();
			return;
		}
		int id = v.getId();
		// With a listener, the dialog stays open and the listener must dismiss it; for example, a
		// left-button tap calls onClick(dialog, 1).
		switch (id) {
		case R.id.iv_dialog_close:
			clickListener.onClick(NewCustomDialog.this, 0);
			break;
		case R.id.ll_left_btn:
			clickListener.onClick(NewCustomDialog.this, 1);
		
			break;
		case R.id.ll_right_btn:
			clickListener.onClick(NewCustomDialog.this, 2);
			break;
		default:
			break;
		}
	}
}
