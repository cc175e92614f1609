/*
 * Lets the user pick one of five display languages, stores the choice and restarts at the
 * launcher. Views for each language sit in parallel arrays indexed 0 to 4 (en, jp, cn, cn2, kr).
 * Each row's tag holds its index so one click handler can restyle all rows, save the position and
 * language code, and relaunch.
 */
package com.seldafen.surf.Main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;

public class LanguageSelect extends BaseActivity implements View.OnClickListener {
    /**
     * Each array lines up with the id arrays below, so index i of every array refers to the same
     * language.
     */
    private LinearLayout[] mLl_Lang = new LinearLayout[5];
    private TextView[] mTv_Lang = new TextView[5];
    private ImageView[] mIv_Lang = new ImageView[5];
    private int[] nId_Ll = new int[] {
            R.id.ll_language_select_en, R.id.ll_language_select_jp, R.id.ll_language_select_cn, R.id.ll_language_select_cn2, R.id.ll_language_select_kr
    };
    private int[] nId_Tv = new int[] {
            R.id.tv_language_select_en, R.id.tv_language_select_jp, R.id.tv_language_select_cn, R.id.tv_language_select_cn2, R.id.tv_language_select_kr
    };
    private int[] nId_Iv = new int[] {
            R.id.iv_language_select_en_arrow, R.id.iv_language_select_jp_arrow, R.id.iv_language_select_cn_arrow, R.id.iv_language_select_cn2_arrow, R.id.iv_language_select_kr_arrow
    };
    private Config config = Config.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);

        initToolbar4(0);
        setToolbarTitle(R.string.s6666);

        initView();
    }

    private void initView() {
        for (int index = 0; index < nId_Ll.length; index++) {
            mLl_Lang[index] = findViewById(nId_Ll[index]);
            mTv_Lang[index] = findViewById(nId_Tv[index]);
            mIv_Lang[index] = findViewById(nId_Iv[index]);

            // The tag holds the array index, which onClick reads back as nPosition.
            mLl_Lang[index].setTag(index);
            mLl_Lang[index].setOnClickListener(this);
        }

        // config.getLangPos must return 0 to 4, or the array access in setChangeButton throws.
        // Only the saved row is highlighted and the others keep their layout styling.
        setChangeButton(config.getLangPos(this));
    }

    private void goLauncher() {
        Intent intent = new Intent(this, Launcher.class);
        // CLEAR_TOP removes any Launcher instance already above the task root's activities so the
        // app restarts from the launcher with the new language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void setChangeButton(int nPos) {
        mLl_Lang[nPos].setBackgroundResource(R.drawable.btn_lang_s);
        mTv_Lang[nPos].setTextColor(getResources().getColor(R.color.color_f7720b));
        mIv_Lang[nPos].setBackgroundResource(R.drawable.select_lang_arrow_on);
    }

    /**
     * Maps a row index to the language code stored in config; any index outside 0 to 4 falls back
     * to "en". It then opens the launcher.
     */
    private void setLanguage(int nPos) {
        switch(nPos) {
            case 0:
                config.setLang(this, "en");
                break;
            case 1:
                config.setLang(this, "jp");
                break;
            case 2:
                config.setLang(this, "cn");
                break;
            case 3:
                config.setLang(this, "cn2");
                break;
            case 4:
                config.setLang(this, "kr");
                break;
            default:
                config.setLang(this, "en");
                break;
        }

        goLauncher();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ll_language_select_en:
            case R.id.ll_language_select_jp:
            case R.id.ll_language_select_cn:
            case R.id.ll_language_select_cn2:
            case R.id.ll_language_select_kr:
                int nPosition = (int)v.getTag();
                // Resets all five rows to the unselected look before highlighting the clicked one.
                for(int i=0;i<nId_Ll.length;i++) {
                    mLl_Lang[i].setBackgroundResource(R.drawable.btn_lang_n);
                    mTv_Lang[i].setTextColor(getResources().getColor(R.color.color_white));
                    mIv_Lang[i].setBackgroundResource(R.drawable.right_arrow_normal);
                }

                mLl_Lang[nPosition].setBackgroundResource(R.drawable.btn_lang_s);
                mTv_Lang[nPosition].setTextColor(getResources().getColor(R.color.color_f7720b));
                mIv_Lang[nPosition].setBackgroundResource(R.drawable.select_lang_arrow_on);

                // The position is saved to config, then the code is saved via setLanguage, then to
                // the LANG preferences. finish inside setLanguage does not stop this method, so
                // the last write still runs.
                config.setLangPos(this, nPosition);
                setLanguage(nPosition);

                CSharedPreferencesHelper.setValue(this, "LANG", "LANG_POS", nPosition);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
