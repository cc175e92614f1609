/*
 * Shows one shopping tip in detail and lets the viewer like it, comment on it and report it, or
 * edit and delete it when the viewer is its author. onCreate reads the tip, place and type
 * identifiers from the launching intent and calls loadData. The reply arrives in onResponse, which
 * fills the tip, file-list and comment-list fields and passes them to makeInfo. makeInfo binds the
 * header views and then calls initList to rebuild the comment rows. The like, comment-save and
 * delete requests each use their own anonymous Retrofit callback, and a successful like or comment
 * save calls loadData again so the screen is redrawn from the server. Both kinds of delete go
 * through one confirmation CDialog, and the isCommentDelete flag, set just before the dialog
 * opens, decides in onDialogClick whether the tip or the comment at index nValue is removed.
 */
package com.seldafen.surf.shopping_tip_now;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.GoogleStaticMapView;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.PhotoGalleryGrid2;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shopping_tip_now.adapter.item.CommentItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowInfoResponse;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, editor listener, dialog listener and Retrofit callback
 * for the detail request. onClick therefore dispatches on view id, and onResponse and onFailure
 * below handle only the loadData call; every other request has an anonymous callback.
 */
public class ShoppingTipNowInfo extends BaseActivity implements View.OnClickListener
                                                              , TextView.OnEditorActionListener
                                                              , CDialog.CDialogListener
                                                              , Callback<ShoppingTipNowInfoResponse> {

    /**
     * Set just before the shared delete dialog is shown: true from a comment row's menu and false
     * from the tip's own more menu. onDialogClick reads it to choose the request, so it must be
     * set every time the dialog opens.
     */
    private boolean                 isCommentDelete         = false ;

    private GoogleStaticMapView     mIv_StaticMap                   ;
    private ImageView               mIv_Like                        ;
    private ImageView               mIv_UserThumbnail               ;
    /**
     * Three photo slots, filled by position from mArrFileList in makeInfo; initView looks them up
     * through id_Iv.
     */
    private ImageView[]             mIv_UploadThumbnail             ;

    /**
     * Progress overlay that loadData shows and that each response, failure or offline branch hides
     * again.
     */
    private View                    mView_Progressbar               ;

    private TextView                mTv_Title                       ;
    private TextView                mTv_UserName                    ;
    private TextView                mTv_Name                        ;
    private TextView                mTv_Content                     ;
    private TextView                mTv_RegDate                     ;
    private TextView                mTv_Distance                    ;
    private TextView                mTv_DeName                      ;
    private TextView                mTv_LikeCnt                     ;
    private TextView                mTv_CommentCnt                  ;

    private TextView                mTv_CommentEmpty                ;
    private LinearLayout            mLl_CommentAdd                  ;
    private LinearLayout            mLl_More                        ;
    private Button                  mBtn_Report                     ;
    private EditText                mEt_Comment                     ;

    private FrameLayout[]           mFl_UploadThumbnail             ;

    private RequestManager          mRequestManager                 ;

    /**
     * Tip from the last successful detail load, null until onResponse has run, which is why the
     * click handlers check it before use.
     */
    private ShoppingTipNowItem      mShoppingTipNowItem             ;

    /**
     * Replaced by an empty list at the start of every onResponse and then by the server's list; it
     * is passed unchanged to the edit and gallery screens.
     */
    private ArrayList<FileListItem> mArrFileList                    ;
    /**
     * Indices in this list match the tags that initList puts on the comment rows, so a removal
     * must be followed by initList to keep the two aligned.
     */
    private ArrayList<CommentItem>  mArrComment                     ;

    /**
     * Index into mArrComment of the comment whose row menu was opened last; loadCommentDelete uses
     * it for both the request and the local removal.
     */
    private int                     nValue          = 0             ;
    /**
     * nType and nSubType come from the intent and are only passed on, to the edit screen and to
     * goRefreshActivity2 after a tip is deleted.
     */
    private int                     nType                           ;
    private int                     nSubType                        ;
    /**
     * id_Fl and id_Iv run in parallel: index i in both refers to the same slot, and i also becomes
     * that container's tag.
     */
    private int[]                   id_Fl                           ;
    private int[]                   id_Iv                           ;

    /**
     * Empty defaults keep the request arguments non-null when the extras are missing; strPoiNo and
     * strTipNo select what loadData fetches.
     */
    private String                  strTipNo        = ""            ;
    private String                  strPoiNo        = ""            ;
    private String                  strGubun        = ""            ;

    // Lifecycle ------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These arrays must exist before initView, which loops over id_Iv and fills both view
        // arrays by index.
        id_Fl = new int[] {
                R.id.fl_photo_reg_upload_Thumbnail_1,
                R.id.fl_photo_reg_upload_Thumbnail_2,
                R.id.fl_photo_reg_upload_Thumbnail_3
        } ;

        id_Iv = new int[] {
                R.id.iv_photo_reg_upload_Thumbnail_1,
                R.id.iv_photo_reg_upload_Thumbnail_2,
                R.id.iv_photo_reg_upload_Thumbnail_3
        };

        mFl_UploadThumbnail = new FrameLayout[3] ;
        mIv_UploadThumbnail = new ImageView[3]   ;

        // The translucent status bar and its fixed colour are applied only on API 21 and above,
        // where Window.setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow() ;
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) ;

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) ;

            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200)) ;
        }

        setContentView(R.layout.activity_shopping_tip_now_info);

        initToolbar() ;
        // The views are looked up before the extras are read, because loadData needs the progress
        // overlay at once.
        initView() ;

        Bundle bundle = getIntent().getExtras() ;
        // Without extras no request is made and the layout keeps its defaults.
        if (bundle != null) {
            // getInt returns 0 when the key is absent; getString with a default returns "" in that
            // case.
            nType      = bundle.getInt   ("TYPE")                ;
            nSubType   = bundle.getInt   ("SUB_TYPE")             ;
            strGubun   = bundle.getString("GUBUN",    "")         ;
            strPoiNo   = bundle.getString("NO",       "")         ;
            strTipNo   = bundle.getString("TIP_NO",   "")         ;

            loadData() ;
        }
    }

    // View ------------------------------------------------------------------------------
    private void initToolbar() {
        LinearLayout ll_Back = findViewById(R.id.ll_header_back) ;
        mTv_Title = findViewById(R.id.tv_header_title) ;
        // Default title; makeInfo may replace it with s6956 once the tip's category is known.
        mTv_Title.setText(R.string.s6907) ;

        ll_Back.setOnClickListener(this) ;
    }

    private void initView() {
        // One Glide request manager, bound to this activity, serves every image load in makeInfo
        // and initList.
        mRequestManager = Glide.with(this) ;

        mView_Progressbar             = findViewById(R.id.include_progressbar                    ) ;

        mLl_CommentAdd                = findViewById(R.id.ll_shopping_tip_now_info_comment_add   ) ;
        mLl_More                      = findViewById(R.id.ll_hopping_tip_now_info_more           ) ;

        mTv_UserName                  = findViewById(R.id.tv_shopping_tip_now_info_user_name     ) ;
        mTv_Name                      = findViewById(R.id.tv_shopping_tip_now_info_name          ) ;
        mTv_Content                   = findViewById(R.id.tv_shopping_tip_now_info_content       ) ;
        mTv_RegDate                   = findViewById(R.id.tv_shopping_tip_now_info_reg_date      ) ;
        mTv_Distance                  = findViewById(R.id.tv_shopping_tip_now_info_distance      ) ;
        mTv_DeName                    = findViewById(R.id.tv_shopping_tip_now_info_area          ) ;
        mTv_LikeCnt                   = findViewById(R.id.tv_shopping_tip_now_info_like_cnt      ) ;
        mTv_CommentCnt                = findViewById(R.id.tv_shopping_tip_now_info_comment_cnt   ) ;
        mTv_CommentEmpty              = findViewById(R.id.tv_shopping_tip_now_info_comment_empty ) ;

        mEt_Comment                   = findViewById(R.id.et_shopping_tip_now_info_comment       ) ;
        mBtn_Report                   = findViewById(R.id.btn_recommend_shopping_tip_now_info_report) ;

        mIv_Like                      = findViewById(R.id.iv_shopping_tip_now_info_like          ) ;
        mIv_UserThumbnail             = findViewById(R.id.iv_shopping_tip_now_info_user_thumbnail) ;
        mIv_StaticMap                 = findViewById(R.id.iv_shopping_tip_now_info_static_map    ) ;

        // Each container carries its slot index as a tag, so the shared onClick can tell which
        // photo was tapped and open the gallery at that position.
        for (int i = 0; i < id_Iv.length; i++) {
            mFl_UploadThumbnail[i]    = findViewById(id_Fl[i]) ;
            mFl_UploadThumbnail[i].setTag(i) ;
            mFl_UploadThumbnail[i].setOnClickListener(this) ;

            mIv_UploadThumbnail[i]    = findViewById(id_Iv[i]) ;
        }

        findViewById(R.id.btn_shopping_tip_now_info_comment     ).setOnClickListener(this) ;
        // The title inside the included photo-slot layout is hidden on this screen.
        findViewById(R.id.tv_photo_reg_title                    ).setVisibility(View.GONE) ;

        mTv_Name                      .setOnClickListener(this) ;
        mEt_Comment                   .setOnEditorActionListener(this) ;
        mBtn_Report                   .setOnClickListener(this) ;
        mLl_More                      .setOnClickListener(this) ;
        mIv_Like                      .setOnClickListener(this) ;
        mIv_StaticMap                 .setOnClickListener(this) ;
    }

    // Data ------------------------------------------------------------------------------
    private void loadData() {
        // The overlay is shown before the connectivity check; the offline branch hides it again,
        // and otherwise onResponse or onFailure does.
        mView_Progressbar.setVisibility(View.VISIBLE) ;

        if (NetworkUtils.isConnected(this)) {
            Call call ;

            // The request carries the city, the upper-cased language code, the stored latitude and
            // longitude, the place and tip numbers, and the logged-in user's number.
            call = retrofit.create(APIService.class).getSurfShoppingTipNowInfo(config.getCityNo(this),
                                                                               new AppController().getLangCode(this).toUpperCase(),
                                                                               config.getLat(this),
                                                                               config.getLng(this),
                                                                               strPoiNo,
                                                                               strTipNo,
                                                                               config.getLoginInfo(this).getNo()) ;

            // The activity itself is the callback, so the result lands in onResponse or onFailure
            // further down.
            call.enqueue(this);
        }
        else {
            mView_Progressbar.setVisibility(View.GONE) ;
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show() ;
        }
    }
    /**
     * Deletes the whole tip once the user has confirmed; mShoppingTipNowItem must already be
     * loaded, because its tip number is read here.
     */
    private void loadDelete() {
        if (NetworkUtils.isConnected(this)) {
            Call call = apiService.setSurfShoppingTipNowDelete(config.getLoginInfo(this).getNo(), mShoppingTipNowItem.getTip_no()) ;
            call.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE) ;

                    CodeItem codeItem = response.body() ;
                    // Only a body whose code is the string "200" counts as success; any other
                    // code, or a null body, just hides the overlay and leaves the screen as it is.
                    if (null != codeItem && codeItem.getCode().equals("200")) {
                        Toast.makeText(ShoppingTipNowInfo.this, getString(R.string.s7081), Toast.LENGTH_SHORT).show() ;

                        // After the delete, hands over to goRefreshActivity2 with the place
                        // number, the gubun value, the deleted tip's category and the two type
                        // values from the intent.
                        goRefreshActivity2(strPoiNo,
                                           strGubun,
                                           mShoppingTipNowItem.getTip_category(),
                                           nType,
                                           nSubType) ;
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE) ;
                    t.printStackTrace() ;
                    Toast.makeText(ShoppingTipNowInfo.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show() ;
                }
            }) ;
        }
        else {
            mView_Progressbar.setVisibility(View.GONE) ;
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show() ;
        }
    }
    private void loadCommentDelete() {
        if (NetworkUtils.isConnected(this)) {
            // Deletes the comment at nValue, the index the row menu stored before the confirmation
            // dialog opened.
            Call call = apiService.setSurfShoppingTipNowCommentDelete(config.getLoginInfo(this).getNo(), mArrComment.get(nValue).getComment_no()) ;
            call.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE) ;

                    CodeItem codeItem = response.body() ;
                    if (null != codeItem && codeItem.getCode().equals("200")) {
                        Toast.makeText(ShoppingTipNowInfo.this, getString(R.string.s7239), Toast.LENGTH_SHORT).show() ;

                        // The same index is removed locally and the rows are rebuilt from the list
                        // instead of reloading everything. Rows are re-tagged 0..n-1, so later
                        // taps still match positions: deleting index 1 of three comments leaves
                        // two rows tagged 0 and 1.
                        mArrComment.remove(nValue) ;
                        initList(mArrComment) ;
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE) ;
                    t.printStackTrace() ;
                    Toast.makeText(ShoppingTipNowInfo.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show() ;
                }
            }) ;
        }
        else {
            mView_Progressbar.setVisibility(View.GONE) ;
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show() ;
        }
    }
    private void loadSaveComment() {
        // Returns early before the tip has loaded, because the request needs its tip number.
        if (mShoppingTipNowItem == null) {
            return ;
        }

        // The form fields are user_no, val (the comment text as it reads at the moment of the tap)
        // and tip_no.
        HashMap<String, String> map = new HashMap<>() ;

        map.put("user_no", config.getLoginInfo(this).getNo());
        map.put("val"    , mEt_Comment.getText().toString())   ;
        map.put("tip_no" , mShoppingTipNowItem.getTip_no())    ;

        if (NetworkUtils.isConnected(this)) {
            Call call = apiService.setSurfShoppingTipNowCommentSave(map);
            call.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE) ;

                    CodeItem codeItem = response.body();
                    // On success the keyboard is hidden, the field is cleared and the detail is
                    // reloaded, which brings back the new comment and counts from the server.
                    if (null != codeItem && codeItem.getCode().equals("200")) {
                        KeyboardHelper.hideKeyboard(ShoppingTipNowInfo.this, mEt_Comment) ;
                        mEt_Comment.setText("") ;

                        loadData() ;
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    t.printStackTrace() ;
                    Toast.makeText(ShoppingTipNowInfo.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show() ;
                }
            }) ;
        }
        else {
            mView_Progressbar.setVisibility(View.GONE) ;
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show() ;
        }
    }
    private void loadLike(String like) {
        if (NetworkUtils.isConnected(this)) {
            // like is the value onClick has already flipped: "1" means like and "0" means unlike.
            Call call = apiService.setShoppingTipNowLike(config.getLoginInfo(this).getNo(), mShoppingTipNowItem.getTip_no(), like) ;
            call.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    CodeItem codeItem = response.body() ;
                    if (null != codeItem && codeItem.getCode().equals("200")) {
                        // The icon follows the local flag that onClick set; loadData then
                        // refreshes the count and the flag from the server.
                        if (mShoppingTipNowItem.getLike_ok().equals("1")) {
                            mIv_Like.setBackgroundResource(R.drawable.heart_now_get) ;
                        }
                        else {
                            mIv_Like.setBackgroundResource(R.drawable.heart_now) ;
                        }

                        loadData() ;
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    t.printStackTrace() ;
                    Toast.makeText(ShoppingTipNowInfo.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show() ;
                }
            }) ;
        }
        else {
            mView_Progressbar.setVisibility(View.GONE) ;
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show() ;
        }
    }

    // List ---------------------------------------------------------------------------------------
    private void initList(ArrayList<CommentItem> arr) {
        // Exactly one of the row container and the empty message is visible after each call.
        if (arr.size() > 0) {
            mLl_CommentAdd.setVisibility(View.VISIBLE) ;
            mTv_CommentEmpty.setVisibility(View.GONE) ;

            // Old rows are cleared first, since this method runs again after every reload and
            // after a local comment delete.
            mLl_CommentAdd.removeAllViews() ;

            for (int i = 0; i < arr.size(); i++) {
                // Each comment gets its own inflated row, added to the container. The row's views
                // are then looked up inside v, not in the activity.
                View v = View.inflate(this, R.layout.row_comment, null) ;
                mLl_CommentAdd.addView(v) ;

                LinearLayout ll_More   = v.findViewById(R.id.ll_comment_more) ;
                TextView tv_UserName   = v.findViewById(R.id.tv_comment_user_name)      ;
                TextView tv_RegDate    = v.findViewById(R.id.tv_comment_reg_date)       ;
                TextView tv_Contnet    = v.findViewById(R.id.tv_comment_content)        ;
                Button btn_Report      = v.findViewById(R.id.btn_comment_report)        ;
                ImageView iv_Thumbnail = v.findViewById(R.id.iv_comment_user_thumbnail) ;

                CommentItem commentItem = arr.get(i) ;
                // A null entry keeps its inflated row but gets no data and no listeners.
                if (commentItem != null) {
                    // The row's report button is hidden and not focusable; its index tag matches
                    // the one read by the btn_comment_report case in onClick.
                    btn_Report.setVisibility(View.GONE) ;

                    btn_Report.setFocusable(false) ;
                    btn_Report.setTag(i) ;

                    // This index tag is what the menu click reads back into nValue.
                    ll_More.setTag(i) ;

                    tv_UserName.setText(commentItem.getUser_name()) ;
                    tv_RegDate.setText(commentItem.getHour_format());
                    tv_Contnet.setText(commentItem.getVal());

                    if (!TextUtils.isEmpty(commentItem.getUser_file())) {
                        mRequestManager.load(commentItem.getUser_file())
                                       .transform(new CropCircleTransformation())
                                       .into(iv_Thumbnail) ;
                    }

                    // Only the comment's author gets the more menu, decided by string equality
                    // with the logged-in user's number.
                    if (commentItem.getUser_no().equals(config.getLoginInfo(this).getNo())) {
                        ll_More.setVisibility(View.VISIBLE) ;
                    }
                    else {
                        ll_More.setVisibility(View.GONE) ;
                    }

                    ll_More.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records which comment the popup refers to; the value stays until
                            // another row's menu is opened.
                            nValue = (int) v.getTag() ;

                            PopupMenu popup = new PopupMenu(v.getContext(), v) ;
                            popup.getMenuInflater().inflate(R.menu.popup_menu3, popup.getMenu());

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.popup_menu_delete:
                                            // Marks the dialog as a comment delete, so that
                                            // onDialogClick calls loadCommentDelete.
                                            isCommentDelete = true ;
                                            CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s4838))
                                                    .show(getSupportFragmentManager(), "DELETE") ;
                                            break ;
                                    }

                                    return true ;
                                }
                            });

                            popup.show() ;
                        }
                    });
                }
            }
        }
        else {
            mTv_CommentEmpty.setVisibility(View.VISIBLE) ;
            mLl_CommentAdd.setVisibility(View.GONE) ;
        }
    }

    // Method ---------------------------------------------------------------------------------
    private void makeInfo(ShoppingTipNowItem item) {
        // With a null item only the comment list is refreshed.
        if (item != null) {
            // For these two category codes the header title becomes s6956; the gallery title in
            // onClick uses the same test.
            if (item.getTip_category().equals("56306") || item.getTip_category().equals("56309")) {
                mTv_Title.setText(R.string.s6956) ;
            }

            // Uses the author's photo when there is one. Otherwise a placeholder is chosen by the
            // logged-in viewer's sex value, "M" giving the male image, and every image is cropped
            // to a circle.
            if (!TextUtils.isEmpty(item.getUser_file())) {
                mRequestManager.load(item.getUser_file())
                               .transform(new CropCircleTransformation())
                               .into(mIv_UserThumbnail) ;
            }
            else {
                if (config.getLoginInfo(this).getSex().equals("M")) {
                    mRequestManager.load(R.drawable.no_img_man)
                                   .transform(new CropCircleTransformation())
                                   .into(mIv_UserThumbnail) ;
                }
                else {
                    mRequestManager.load(R.drawable.no_img_girl)
                                   .transform(new CropCircleTransformation())
                                   .into(mIv_UserThumbnail) ;
                }
            }

            // Name and country are joined by a slash, so a name A and a country B show as A/B.
            String strUserName = item.getUser_name() + "/" + item.getCountry_name() ;
            mTv_UserName.setText(strUserName) ;

            // The author sees the more menu for edit and delete; anyone else sees the report
            // button instead.
            if (item.getUser_no().equals(config.getLoginInfo(this).getNo())) {
                mLl_More.setVisibility(View.VISIBLE) ;
                mBtn_Report.setVisibility(View.GONE) ;
            }
            else {
                mBtn_Report.setVisibility(View.VISIBLE) ;
                mLl_More.setVisibility(View.GONE) ;
            }

            // With a place number the name is underlined and opens ShopInfo when tapped. With only
            // a place name it shows plain, and flags 0 drop both the underline and anti-aliasing;
            // with neither, the view is hidden.
            if (!TextUtils.isEmpty(item.getPoi_no())) {
                mTv_Name.setVisibility(View.VISIBLE) ;
                mTv_Name.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG) ;
                // Html.fromHtml renders any markup or entities in the place name rather than
                // showing them literally.
                mTv_Name.setText(Html.fromHtml(item.getPoi_name())) ;
            }
            else {
                if (!TextUtils.isEmpty(item.getPoi_name())) {
                    mTv_Name.setVisibility(View.VISIBLE) ;
                    mTv_Name.setPaintFlags(0) ;
                    mTv_Name.setText(Html.fromHtml(item.getPoi_name())) ;
                }
                else {
                    mTv_Name.setVisibility(View.GONE) ;
                }
            }

            mTv_Content.setText(item.getComment()) ;
            // Web addresses in the tip text become links, and LinkMovementMethod makes them
            // respond to taps.
            Linkify.addLinks(mTv_Content, Linkify.WEB_URLS) ;
            mTv_Content.setMovementMethod(LinkMovementMethod.getInstance()) ;

            mTv_RegDate.setText(item.getHour_format()) ;
            mTv_Distance.setText(item.getDistance()) ;
            mTv_DeName.setText(item.getDe_name()) ;
            mTv_LikeCnt.setText(item.getLike_cnt()) ;
            mTv_CommentCnt.setText(item.getComment_cnt()) ;

            // Images go by list position into the three slots: entry i of mArrFileList loads into
            // mIv_UploadThumbnail[i], and an entry without a URL leaves its slot unchanged.
            if (mArrFileList.size() > 0) {
                for (int i = 0; i < mArrFileList.size(); i++) {
                    if (!TextUtils.isEmpty(mArrFileList.get(i).getFile_url())) {
                        mRequestManager.load(mArrFileList.get(i).getFile_url()).into(mIv_UploadThumbnail[i]) ;
                    }
                }
            }

            // The heart icon reflects like_ok, where "1" means the viewer has liked the tip.
            if (item.getLike_ok().equals("1")) {
                mIv_Like.setBackgroundResource(R.drawable.heart_now_get) ;
            }
            else {
                mIv_Like.setBackgroundResource(R.drawable.heart_now) ;
            }

            // && binds tighter than ||, so the map hides only when both coordinates are "0.0" or
            // both are empty; lat "0.0" with lng "126.9" still shows the map.
            if (item.getLat().equals("0.0") && item.getLng().equals("0.0")
                    || item.getLat().equals("") && item.getLng().equals("")) {
                mIv_StaticMap.setVisibility(View.GONE) ;
            }
            else {
                mIv_StaticMap.setVisibility(View.VISIBLE) ;
                mIv_StaticMap.setZoom(18) ;
                mIv_StaticMap.setMarker("size:mid|color:red") ;
                // The coordinate strings are parsed with Float.valueOf, so a non-numeric value
                // throws NumberFormatException here.
                mIv_StaticMap.setMap(Float.valueOf(item.getLat()), Float.valueOf(item.getLng()), false) ;
            }
        }

        // This runs even for a null item, so the comment rows always reflect mArrComment after a
        // response.
        initList(mArrComment) ;
    }

    // Listener --------------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // One listener serves the header, the tip controls, the photo slots and both report
        // buttons, dispatching on view id.
        switch (v.getId()) {
            case R.id.ll_header_back          :
                finish() ;
                break ;
            case R.id.btn_shopping_tip_now_info_comment :
                loadSaveComment() ;
                break ;

            case R.id.iv_shopping_tip_now_info_like :
                if (mShoppingTipNowItem != null) {
                    // Flips the like flag locally first and sends the new value; the icon changes
                    // only once the server answers with code 200.
                    if (mShoppingTipNowItem.getLike_ok().equals("1")) {
                        mShoppingTipNowItem.setLike_ok("0") ;
                    }
                    else {
                        mShoppingTipNowItem.setLike_ok("1") ;
                    }

                    loadLike(mShoppingTipNowItem.getLike_ok()) ;
                }

                break ;
            case R.id.btn_comment_report :
                // The position comes from the tag that initList set on the row's report button.
                int position = (int) v.getTag() ;

                Intent reportSummery = new Intent(this, Report.class) ;
                reportSummery.putExtra("NO"  , mArrComment.get(position).getComment_no()) ;
                reportSummery.putExtra("NAME", "comment") ;
                startActivity(reportSummery) ;
                break ;

            case R.id.btn_recommend_shopping_tip_now_info_report :
                if (mShoppingTipNowItem != null) {
                    Intent report = new Intent(this, Report.class) ;
                    report.putExtra("NO"  , mShoppingTipNowItem.getTip_no()) ;
                    report.putExtra("NAME", "tip") ;
                    startActivity(report) ;
                }
                break ;

            // Author-only menu: edit opens ShoppingTipNowReg with the current tip, its files and
            // the identifiers from the intent, and delete asks for confirmation.
            case R.id.ll_hopping_tip_now_info_more :
                PopupMenu popup = new PopupMenu(v.getContext(), mLl_More) ;
                popup.getMenuInflater().inflate(R.menu.popup_menu_more, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_menu_more_edit:
                                Intent intent = new Intent(ShoppingTipNowInfo.this, ShoppingTipNowReg.class) ;
                                intent.putExtra("SHOPPING_TIP_NOW", mShoppingTipNowItem) ;
                                intent.putExtra("FILE_URL"        , mArrFileList)        ;
                                intent.putExtra("TYPE"            , nType)               ;
                                intent.putExtra("SUB_TYPE"        , nSubType)            ;
                                intent.putExtra("NO"              , strPoiNo)            ;
                                intent.putExtra("GUBUN"           , strGubun)            ;

                                startActivity(intent) ;

                                break ;
                            case R.id.popup_menu_more_delete:
                                // Clears the flag so that confirming deletes the tip rather than a
                                // comment.
                                isCommentDelete = false ;
                                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s4838))
                                        .show(getSupportFragmentManager(), "DELETE") ;
                                break ;

                            default :
                                break ;
                        }

                        return true ;
                    }
                });

                popup.show() ;
                break ;

            case R.id.tv_shopping_tip_now_info_name :
                // Opens the place only when there is a place number, which matches the underlined
                // style set in makeInfo.
                if (mShoppingTipNowItem != null && !TextUtils.isEmpty(mShoppingTipNowItem.getPoi_no())) {
                    Intent shopInfo = new Intent(this, ShopInfo.class) ;
                    shopInfo.putExtra("NO", mShoppingTipNowItem.getPoi_no()) ;

                    startActivity(shopInfo) ;
                }

                break ;
            case R.id.iv_shopping_tip_now_info_static_map :
                if (mShoppingTipNowItem != null) {
                    // goGoogleMap receives the raw coordinate strings.
                    goGoogleMap(mShoppingTipNowItem.getLat(), mShoppingTipNowItem.getLng()) ;
                }
                break ;
            case R.id.fl_photo_reg_upload_Thumbnail_1 :
            case R.id.fl_photo_reg_upload_Thumbnail_2 :
            case R.id.fl_photo_reg_upload_Thumbnail_3 :
                // The slot index from the container's tag opens the gallery at that photo; nothing
                // happens when there are no files.
                int nIndex = (int) v.getTag() ;

                if (mArrFileList != null && mArrFileList.size() > 0) {
                    Intent intent = new Intent(this, PhotoGalleryGrid2.class) ;

                    if (mShoppingTipNowItem != null) {
                        // Same category test as the header title in makeInfo.
                        if (mShoppingTipNowItem.getTip_category().equals("56306") || mShoppingTipNowItem.getTip_category().equals("56309")) {
                            intent.putExtra("TITLE" , getString(R.string.s6956)) ;
                        }
                        else {
                            intent.putExtra("TITLE" , getString(R.string.s6907)) ;
                        }
                    }

                    intent.putExtra("INDEX"    , nIndex)      ;
                    intent.putExtra("FILE_LIST", mArrFileList) ;

                    startActivity(intent) ;
                }
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialogFragment) {
        // Both delete confirmations use FLAG_TEXT2, so only isCommentDelete tells them apart.
        if (((CDialog) dialogFragment).getReturn().getFlag() == CDialog.Flag.FLAG_TEXT2) {
            if (isCommentDelete) {
                loadCommentDelete() ;
            }
            else {
                loadDelete() ;
            }
        }
    }

    @Override
    public void onResponse(Call<ShoppingTipNowInfoResponse> call, Response<ShoppingTipNowInfoResponse> response) {
        mView_Progressbar.setVisibility(View.GONE) ;

        // Fresh empty lists come first, so an unsuccessful or empty response leaves empty lists
        // instead of the previous ones. In that case makeInfo is skipped and the views keep their
        // old content.
        mArrFileList = new ArrayList<>() ;
        mArrComment  = new ArrayList<>() ;

        ShoppingTipNowInfoResponse shoppingTipNowInfoResponse ;

        if (response.isSuccessful()) {
            shoppingTipNowInfoResponse = response.body() ;
            if (shoppingTipNowInfoResponse != null) {
                // Only the first tip in the list is shown, and the list must hold at least one
                // entry or get(0) throws.
                mShoppingTipNowItem = shoppingTipNowInfoResponse.getTip_list().get(0) ;
                mArrFileList        = shoppingTipNowInfoResponse.getFile_list() ;
                mArrComment         = shoppingTipNowInfoResponse.getComment_list() ;

                makeInfo(mShoppingTipNowItem) ;
            }
        }
    }

    @Override
    public void onFailure(Call<ShoppingTipNowInfoResponse> call, Throwable t) {
        // On a network or parsing failure, hides the overlay and shows the generic error message.
        mView_Progressbar.setVisibility(View.GONE) ;
        t.printStackTrace() ;
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show() ;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the keyboard action to the framework's default handling; comments
        // are sent only through the comment button.
        return false;
    }
}
