/*
 * Screen for reporting a shopping tip, started with an owner number and name passed as the NO and
 * NAME extras. Tapping the type row fetches a list of report-type codes and shows them in a
 * CDialog list. The chosen code is stored in strReportTypeNo through onDialogClick. The complete
 * button checks the content, the type and the email in that order before loadData sends
 * everything. The activity is its own Retrofit callback for that save request and closes itself
 * when the server returns code "200".
 */
package com.seldafen.surf.shopping_tip_now;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearEditText;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.tour.adapter.item.CodeResponse;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class Report extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, retrofit2.Callback<CodeItem>
{
	private EditText mEt_Content;
	private TextView mTv_ReportType;
	private ClearEditText mCet_Email;

	/**
	 * Rebuilt from the server each time the type row is tapped, so it is only filled after the
	 * first successful fetch.
	 */
	private ArrayList<CodeItem> mArrReportCommentType;
	private ArrayList<CommItem> mArrReportCommentTypePopup;
	private View mView_Progressbar;

	/**
	 * Default to empty strings, so if the activity is started without extras, the save request
	 * still sends "" for the owner number and name instead of null.
	 */
	private String strOwner_no			= "";
	private String strOwner_name		= "";
	/**
	 * Stays empty until a dialog pick; onCompleteClick refuses to submit while it is empty.
	 */
	private String strReportTypeNo		= "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// setStatusBarColor exists only from API 21. The draws-system-bar-backgrounds flag is
		// needed for the color to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = this.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.color_ff7200));
		}

		setContentView(R.layout.activity_report);

		initToolbar8();
		setToolbarTitle(R.string.s3057);

		initView();

		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			strOwner_no = bundle.getString("NO", "");
			strOwner_name = bundle.getString("NAME", "");
		}

	}

	private void initView()
	{
		mView_Progressbar = findViewById(R.id.layout_progressbar_report);

		mTv_ReportType = findViewById(R.id.tv_report_comment_type);

		mEt_Content = findViewById(R.id.et_report_content);

		mCet_Email = findViewById(R.id.clearedittext_report_email);
		// Also used as the email hint and, in onCompleteClick, as the toast shown when the email
		// is empty.
		attrEditText(mCet_Email.edit_text, getString(R.string.s2564), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
		// Prefills the email with the logged-in user's address; setSelection then puts the cursor
		// at the end of that text.
		mCet_Email.edit_text.setText(config.getLoginInfo(this).getUser_email());
		mCet_Email.edit_text.setSelection(mCet_Email.edittextGetText().length());

		findViewById(R.id.ll_report_comment_type).setOnClickListener(this);

		mCet_Email.btn_clear.setOnClickListener(this);
	}

	private void attrEditText(EditText editText, String strHint, int nInputType)
	{
		editText.setTextSize(14);
		editText.setTextColor(getResources().getColor(R.color.color_323232));
		editText.setHint(strHint);
		editText.setBackgroundColor(0x00);
		editText.setInputType(nInputType);
		editText.setGravity(Gravity.CENTER_VERTICAL);

		mCet_Email.btn_clear.setTag(0);
	}

	/**
	 * Builds the save request from the owner extras, the typed content, the user number, the
	 * chosen type code and the email. Its result goes to this activity's own onResponse and
	 * onFailure.
	 */
	private void loadData()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("owner_no"	, strOwner_no);
		params.put("owner_name"	, strOwner_name);
		params.put("val"		, mEt_Content.getText().toString());
		params.put("user_no"	, config.getLoginInfo(this).getNo());
		params.put("code_no"	, strReportTypeNo);
		params.put("email"		, mCet_Email.edittextGetText());

		if (NetworkUtils.isConnected(this))
			retrofit.create(APIService.class).setSurfShoppingTipNowNotifySave(params).enqueue(this);
		else
		{
			mView_Progressbar.setVisibility(View.GONE);
			Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each call makes a fresh request and, on success, opens a new list dialog. With no
	 * connection, it hides the progress view and shows a toast instead.
	 */
	private void loadReportTypeData()
	{
		if (NetworkUtils.isConnected(this))
		{
			String strLangCode = new AppController().getLangCode(Report.this);
			apiService2.getCode("56296", strLangCode).enqueue(new retrofit2.Callback<CodeResponse>()
			{
				@Override
				public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response)
				{
					mView_Progressbar.setVisibility(View.GONE);

					// Reset before the status check, so a failed or empty response leaves an empty
					// list and no dialog is opened.
					mArrReportCommentType = new ArrayList<>();

					if (response.isSuccessful())
					{
						CodeResponse codeResponse = response.body();

						if (codeResponse != null)
						{
							mArrReportCommentType = codeResponse.getList();

							mArrReportCommentTypePopup = new ArrayList<>();
							// Copies each code's number and name into CommItem, the type the list
							// dialog takes; the list index matches the order the server returned.
							for (int i = 0; i < mArrReportCommentType.size(); i++)
							{
								CodeItem codeItem = mArrReportCommentType.get(i);
								CommItem item = new CommItem(codeItem.getNo(), codeItem.getName());
								mArrReportCommentTypePopup.add(item);
							}

							CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_LIST, "", mArrReportCommentTypePopup);
							dialog.show(getSupportFragmentManager(), "LIST");
						}
					}
				}

				@Override
				public void onFailure(Call<CodeResponse> call, Throwable t)
				{
					mView_Progressbar.setVisibility(View.GONE);
					t.printStackTrace();
					Toast.makeText(Report.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
				}
			});
		}
		else
		{
			mView_Progressbar.setVisibility(View.GONE);
			Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is reported. For example, with
	 * content typed but no type picked, the s7293 toast is shown even if the email is empty.
	 */
	@Override
	protected void onCompleteClick()
	{
		super.onCompleteClick();

		if (mEt_Content.getText().toString().length() > 0)
		{
			if (!TextUtils.isEmpty(strReportTypeNo))
			{
				if (!TextUtils.isEmpty(mCet_Email.edittextGetText()))
				{
					loadData();
				}
				else
					Toast.makeText(this, getString(R.string.s2564), Toast.LENGTH_SHORT).show();
			}
			else
				Toast.makeText(this, getString(R.string.s7293), Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(this, getString(R.string.s7294), Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onCancelClick()
	{
		super.onCancelClick();

		finish();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ll_report_comment_type:
				loadReportTypeData();
				break;

			case R.id.clearable_button_clear:
				mCet_Email.textClear();
				break;
		}
	}

	/**
	 * Handles only the FLAG_LIST result. It saves the picked number for the request and shows the
	 * name in the type row; other flags are ignored.
	 */
	@Override
	public void onDialogClick(DialogFragment dialogFragment)
	{
		CDialog dialog = (CDialog)dialogFragment;
		CDialogReturnItem item = dialog.getReturn();

		switch (item.getFlag())
		{
			case FLAG_LIST:
				String strNo = item.getNo();
				String strName = item.getName();
				strReportTypeNo = strNo;
				mTv_ReportType.setText(strName);
				break;
		}
	}

	/**
	 * Callback for the save request from loadData; the code-list request has its own anonymous
	 * callback. The screen closes only when the body's code is "200"; any other successful reply
	 * leaves it open with no message.
	 */
	@Override
	public void onResponse(Call<CodeItem> call, Response<CodeItem> response)
	{
		mView_Progressbar.setVisibility(View.GONE);

		if (response.isSuccessful())
		{
			CodeItem codeItem = response.body();

			if (codeItem != null)
			{
				if (codeItem.getCode().equals("200"))
				{
					// Fixed confirmation text shown right before the activity finishes.
					Toast.makeText(this, "쇼핑팁나우 신고하기가 접수되었습니다.", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	}

	@Override
	public void onFailure(Call<CodeItem> call, Throwable t)
	{
		mView_Progressbar.setVisibility(View.GONE);
		t.printStackTrace();
		Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
	}
}
