/*
 * Builds one AlertDialog whose buttons and content depend on a Flag. The newInstance factories
 * store all inputs in the argument Bundle, so they survive recreation. onCreateDialog reads them
 * back and fills mArrItem, the edit fields and the check box. onClick turns the user's choice into
 * a CDialogReturnItem for each flag. sendReturn stores that result, dismisses the dialog, then
 * calls onDialogClick on the parent fragment if it implements CDialogListener, or else on the
 * activity, where the host reads getReturn.
 */
package com.seldafen.surf.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.Config;

import java.util.ArrayList;

/**
 * 앱 공통 다이얼로그 (확인 / 목록 / 라디오 / 입력).
 * 선택 결과는 getReturn() 으로 읽고, 부모 Fragment 또는 Activity 의 CDialogListener.onDialogClick 으로 알린다.
 */
public class CDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public enum Flag {
        /** 확인 버튼 하나 */
        FLAG_TEXT,
        /** 확인 "1" / 취소 (알림 없음) */
        FLAG_TEXT2,
        /** 권한 안내 : 설정 "1" / 취소 "0" */
        FLAG_TEXT5,
        /** 강제 업데이트 : 버튼 "1" / 취소 "0" */
        FLAG_TEXT6,
        /** 서비스 점검 : 버튼 "1" */
        FLAG_TEXT7,
        /** 공지 : 다시 보지 않기 체크시 "1", 아니면 "0" */
        FLAG_TEXT8,
        /** 확인 "1" / 취소 (알림 없음) */
        FLAG_TEXT10,
        /** 목록 : 고른 항목의 no (없으면 code), name */
        FLAG_LIST,
        /**
         * Handled the same as FLAG_LIST.
         */
        FLAG_LIST2,
        /**
         * Handled the same as FLAG_LIST.
         */
        FLAG_LIST4,
        /** 언어 선택 : 순번 */
        FLAG_RADIOBUTTON,
        /** 성별 : "1" 남 / "2" 여 */
        FLAG_RADIOBUTTON2,
        /** 목록 선택 : 순번 (항목에 code(순번)가 있으면 "순번@@no") */
        FLAG_RADIOBUTTON3,
        /**
         * Handled the same as FLAG_RADIOBUTTON3.
         */
        FLAG_RADIOBUTTON4,
        /** 입력 : 입력한 글 */
        FLAG_EDITTEXT,
        /** 비밀번호 변경 : no 현재 비밀번호, name 새 비밀번호 */
        FLAG_EDITTEXT2,
        /**
         * Handled the same as FLAG_EDITTEXT.
         */
        FLAG_EDIT_TEXT,
        /**
         * Handled the same as FLAG_EDITTEXT2.
         */
        FLAG_EDIT_TEXT2
    }

    /**
     * Implemented by the host fragment or activity; the dialog passes itself so the host can call
     * getReturn and check its flag.
     */
    public interface CDialogListener {
        void onDialogClick(DialogFragment dialog);
    }

    private Flag mFlag;
    /**
     * Items shown in the list and radio modes; FLAG_RADIOBUTTON and FLAG_RADIOBUTTON2 replace it
     * with items built in onCreateDialog.
     */
    private ArrayList<CommItem> mArrItem;
    /**
     * Stays null until a choice is sent, because buttons wired to a null listener never reach
     * onClick.
     */
    private CDialogReturnItem mReturn;

    private EditText mEt_Edit1;
    private EditText mEt_Edit2;
    private CheckBox mCb_Check;

    public static CDialog newInstance(Flag flag, String title, String message) {
        return newInstance(flag, title, message, null, null, 0);
    }

    public static CDialog newInstance(Flag flag, String title, String message, String button) {
        return newInstance(flag, title, message, button, null, 0);
    }

    public static CDialog newInstance(Flag flag, String title, ArrayList<CommItem> list) {
        return newInstance(flag, title, null, null, list, 0);
    }

    /**
     * @param label 입력란의 안내(현재 값) / 성별은 사용하지 않음
     * @param value 성별 : 선택된 순번 (0 남, 1 여)
     */
    public static CDialog newInstance(Flag flag, String title, String label, int value) {
        return newInstance(flag, title, label, null, null, value);
    }

    /**
     * Every public overload funnels here, with unused inputs stored as null or 0; the list modes
     * other than the two built radio modes need a list here.
     */
    private static CDialog newInstance(Flag flag, String title, String message, String button, ArrayList<CommItem> list, int value) {
        Bundle args = new Bundle();
        args.putSerializable("FLAG", flag);
        args.putString("TITLE", title);
        args.putString("MESSAGE", message);
        args.putString("BUTTON", button);
        args.putParcelableArrayList("LIST", list);
        args.putInt("VALUE", value);

        CDialog dialog = new CDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public CDialogReturnItem getReturn() {
        return mReturn;
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The arguments are re-read on every creation, including after rotation, so mFlag and
        // mArrItem come back from the Bundle.
        mFlag = (Flag) args.getSerializable("FLAG");
        mArrItem = args.getParcelableArrayList("LIST");
        String title = args.getString("TITLE");
        String message = args.getString("MESSAGE");
        String button = args.getString("BUTTON");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.DialogTheme);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        // All modes share one inflated layout, and each case below makes visible only the fields
        // it uses.
        View view = View.inflate(requireActivity(), R.layout.dialog_cdialog, null);
        mEt_Edit1 = view.findViewById(R.id.et_cdialog_edit1);
        mEt_Edit2 = view.findViewById(R.id.et_cdialog_edit2);
        mCb_Check = view.findViewById(R.id.cb_cdialog_check);

        switch (mFlag) {
            case FLAG_TEXT:
                builder.setMessage(message).setPositiveButton(R.string.cdialog_ok, this);
                break;

            case FLAG_TEXT2:
            case FLAG_TEXT10:
                // These modes fall to the default branch of onClick, where the positive button
                // gives "1".
                builder.setMessage(message).setPositiveButton(R.string.cdialog_ok, this).setNegativeButton(R.string.cdialog_cancel, null);
                break;

            case FLAG_TEXT5:
                builder.setMessage(message).setPositiveButton(R.string.cdialog_settings, this).setNegativeButton(R.string.cdialog_cancel, this);
                break;

            case FLAG_TEXT6:
                builder.setMessage(message).setPositiveButton(button, this).setNegativeButton(R.string.cdialog_cancel, this);
                // Back presses and outside taps cannot close the dialog, so the user has to press
                // a button.
                setCancelable(false);
                break;

            case FLAG_TEXT7:
                builder.setMessage(message).setPositiveButton(button, this);
                setCancelable(false);
                break;

            case FLAG_TEXT8:
                // Only this mode shows the check box, whose state becomes the result.
                mCb_Check.setVisibility(View.VISIBLE);
                builder.setMessage(message).setView(view).setPositiveButton(R.string.cdialog_ok, this);
                break;

            case FLAG_LIST:
            case FLAG_LIST2:
            case FLAG_LIST4:
                // Tapping an item calls onClick with its index and closes the dialog.
                builder.setItems(getNames(), this).setNegativeButton(R.string.cdialog_cancel, null);
                break;

            case FLAG_RADIOBUTTON:
                mArrItem = new ArrayList<>();
                for (String language : getResources().getStringArray(R.array.cdialog_languages)) {
                    mArrItem.add(new CommItem("", language));
                }
                // Preselects the saved language position read from Config.
                builder.setSingleChoiceItems(getNames(), Config.getInstance().getLangPos(requireActivity()), this)
                        .setNegativeButton(R.string.cdialog_cancel, null);
                break;

            case FLAG_RADIOBUTTON2:
                mArrItem = new ArrayList<>();
                mArrItem.add(new CommItem("1", getString(R.string.s3618)));
                mArrItem.add(new CommItem("2", getString(R.string.s3619)));
                // VALUE is the preselected index: 0 checks the "1" item and 1 checks the "2" item.
                builder.setSingleChoiceItems(getNames(), args.getInt("VALUE"), this)
                        .setNegativeButton(R.string.cdialog_cancel, null);
                break;

            case FLAG_RADIOBUTTON3:
            case FLAG_RADIOBUTTON4:
                // Preselects the last item marked as selected; -1 leaves none checked.
                int nChecked = -1;
                for (int i = 0; i < mArrItem.size(); i++) {
                    if (mArrItem.get(i).isSelect()) {
                        nChecked = i;
                    }
                }
                builder.setSingleChoiceItems(getNames(), nChecked, this).setNegativeButton(R.string.cdialog_cancel, null);
                break;

            case FLAG_EDITTEXT:
            case FLAG_EDIT_TEXT:
                mEt_Edit1.setVisibility(View.VISIBLE);
                mEt_Edit1.setHint(message);
                builder.setView(view).setPositiveButton(R.string.cdialog_ok, this).setNegativeButton(R.string.cdialog_cancel, null);
                break;

            case FLAG_EDITTEXT2:
            case FLAG_EDIT_TEXT2:
                mEt_Edit1.setVisibility(View.VISIBLE);
                mEt_Edit1.setHint(R.string.cdialog_current_pw);
                // The first field takes the second field's input type from the layout, so both
                // password fields behave alike.
                mEt_Edit1.setInputType(mEt_Edit2.getInputType());
                mEt_Edit2.setVisibility(View.VISIBLE);
                builder.setMessage(message).setView(view).setPositiveButton(R.string.cdialog_ok, this).setNegativeButton(R.string.cdialog_cancel, null);
                break;
        }
        return builder.create();
    }

    private String[] getNames() {
        // Names follow the order of mArrItem, so the index that onClick receives maps back to the
        // same item.
        String[] names = new String[mArrItem.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mArrItem.get(i).getName();
        }
        return names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mFlag) {
            case FLAG_TEXT8:
                // Whatever button is pressed, the result depends only on the check box.
                sendReturn(mCb_Check.isChecked() ? "1" : "0", "");
                break;

            case FLAG_LIST:
            case FLAG_LIST2:
            case FLAG_LIST4:
            case FLAG_RADIOBUTTON2:
                // 국가 목록의 상위 항목은 no 없이 code 에 국가번호를 둔다 (SignUpFragment, ProfileEdit, TourFilter)
                CommItem row = mArrItem.get(which);
                // Example: a row with an empty no and code "7" returns "7", and a row with no "5"
                // returns "5".
                sendReturn(TextUtils.isEmpty(row.getNo()) ? row.getCode() : row.getNo(), row.getName());
                break;

            case FLAG_RADIOBUTTON:
            case FLAG_RADIOBUTTON3:
            case FLAG_RADIOBUTTON4:
                CommItem item = mArrItem.get(which);
                // Selecting a radio item reports at once. An empty code returns the index, such as
                // "2"; otherwise the result is code@@no, so code "3" with no "15" gives "3@@15".
                sendReturn(TextUtils.isEmpty(item.getCode()) ? String.valueOf(which) : item.getCode() + "@@" + item.getNo(), item.getName());
                break;

            case FLAG_EDITTEXT:
            case FLAG_EDIT_TEXT:
                String strText = mEt_Edit1.getText().toString().trim();
                // Blank input after trimming sends no result, though the button press still closes
                // the dialog.
                if (!strText.isEmpty()) {
                    sendReturn("1", strText);
                }
                break;

            case FLAG_EDITTEXT2:
            case FLAG_EDIT_TEXT2:
                String strCurrPw = mEt_Edit1.getText().toString();
                String strNewPw = mEt_Edit2.getText().toString();
                // Both fields must be non-empty; the passwords are not trimmed.
                if (!strCurrPw.isEmpty() && !strNewPw.isEmpty()) {
                    sendReturn(strCurrPw, strNewPw);
                }
                break;

            default:
                // In the text modes the positive button gives "1" and any other button gives "0".
                sendReturn(which == DialogInterface.BUTTON_POSITIVE ? "1" : "0", "");
                break;
        }
    }

    private void sendReturn(String no, String name) {
        mReturn = new CDialogReturnItem(mFlag, no, name);

        // The parent fragment is checked first, so a dialog shown from a fragment reports there
        // rather than to its activity.
        CDialogListener listener = null;
        if (getParentFragment() instanceof CDialogListener) {
            listener = (CDialogListener) getParentFragment();
        } else if (getActivity() instanceof CDialogListener) {
            listener = (CDialogListener) getActivity();
        }

        // The dialog is dismissed before the callback runs, so mReturn is already set when the
        // host reads it.
        dismiss();
        if (listener != null) {
            listener.onDialogClick(this);
        }
    }
}
