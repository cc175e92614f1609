/*
 * A navigation drawer fragment: onAttach keeps the host activity and requires it to implement
 * DrawerCallbacks, and onCreate builds a Glide request manager from that activity, so onAttach
 * must run first. onCreateView inflates the menu, tags each clickable view with a position number
 * and fills in the profile, city background and version from Config and AppInfoHelper. The host
 * must call setup with its DrawerLayout and Toolbar before openDrawer or closeDrawer, because both
 * use the fields that setup assigns. Menu and profile clicks go through selectItem, which closes
 * the drawer and passes the tag to the host; name and logout clicks start other screens directly.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.seldafen.surf.Main.activity.DrawerCallbacks;
import com.seldafen.surf.Main.activity.Intro;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.login.Login;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.AppInfoHelper;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationDrawerFragment extends BaseFragment implements DrawerCallbacks, View.OnClickListener {
    private RequestManager mRequestManager;

    private AppCompatActivity mActivity;
    private DrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mActionBarDrawerToggle;

    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    /**
     * Sized to match the five ids in ll_Id; adding an id without growing this array makes the loop
     * in onCreateView throw ArrayIndexOutOfBoundsException.
     */
    private LinearLayout[] mLl_Menu = new LinearLayout[5];

    /**
     * Array order fixes the position sent to the host: for example, the city setting row is index
     * 3 and the language row is index 4.
     */
    private int[] ll_Id = {R.id.ll_navigation_drawer_my_tour, R.id.ll_navigation_drawer_my_favorite_goods, R.id.ll_navigation_drawer_my_favorite_shop, R.id.ll_navigation_drawer_city_setting, R.id.ll_navigation_drawer_language_setting};

    public NavigationDrawerFragment() {
    }

    public static NavigationDrawerFragment newInstance() {
        NavigationDrawerFragment fragment = new NavigationDrawerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mActivity, which onAttach has already set because onAttach runs before onCreate;
        // Glide requests are then tied to the activity's lifecycle.
        mRequestManager = Glide.with(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // Each row's tag is its index, and onClick reads it back as the selected position, so the
        // language row sends 4.
        for(int i = 0; i < ll_Id.length; i++) {
            mLl_Menu[i] = view.findViewById(ll_Id[i]);
            mLl_Menu[i].setTag(i);
            mLl_Menu[i].setOnClickListener(this);
        }

        LinearLayout ll_Profile2            = view.findViewById(R.id.ll_navigation_drawer_profile_edit);
        TextView tv_Email                   = view.findViewById(R.id.tv_navigation_drawer_email);
        TextView tv_Name                    = view.findViewById(R.id.tv_navigation_drawer_name);
        TextView tv_Version                 = view.findViewById(R.id.tv_navigation_drawer_version);
        ImageView ivBg                      = view.findViewById(R.id.iv_navigation_drawer_bg);
        ImageView iv_navigation_drawer_bg   = view.findViewById(R.id.iv_profile_thumbnail);
        Button btn_Logout                   = view.findViewById(R.id.btn_navigation_drawer_logout);

        // The logout button is shown only when the Config login flag is set; otherwise it is
        // hidden and the profile fields keep their layout defaults.
        if (Config.getInstance().isLoginCheck(mActivity)) {
            btn_Logout.setVisibility(View.VISIBLE);
            LoginItem loginItem = config.getLoginInfo(mActivity);
            if (loginItem != null) {
                tv_Name.setText(loginItem.getUser_id());
                tv_Email.setText(loginItem.getUser_email());
                // With no photo URL, a placeholder is chosen by sex code: "1" loads the man image
                // and "2" the girl image; any other code leaves the thumbnail unchanged.
                if(TextUtils.isEmpty(loginItem.getPhoto_url())) {
                    if(loginItem.getSex().equals("1")) {
                        mRequestManager.load(R.drawable.no_img_man).transform(new CropCircleTransformation()).into(iv_navigation_drawer_bg);
                    } else if (loginItem.getSex().equals("2")){
                        mRequestManager.load(R.drawable.no_img_girl).transform(new CropCircleTransformation()).into(iv_navigation_drawer_bg);
                    }
                } else {
                    mRequestManager.load(loginItem.getPhoto_url()).transform(new CropCircleTransformation()).into(iv_navigation_drawer_bg);
                }
            }
        } else {
            btn_Logout.setVisibility(View.GONE);
        }

        // The city background loads only when city info is stored and its image URL is non-empty;
        // otherwise ivBg keeps its layout image.
        if (config.getCityInfo(mActivity) != null
                && !TextUtils.isEmpty(config.getCityInfo(mActivity).getImg_url())) {
            mRequestManager.load(config.getCityInfo(mActivity).getImg_url()).into(ivBg);
        }
        // Formats the value from AppInfoHelper.getAppVersionCode with a "v" prefix, so a code of
        // 12 shows as "v12".
        tv_Version.setText(String.format("v%s", AppInfoHelper.getAppVersionCode(mActivity)));

        // Tag 7 on the profile row is forwarded as the position by onClick; the tags on the name
        // and the logout button are not read there, because those cases act directly.
        ll_Profile2.setTag(7);
        tv_Name.setTag(7);
        btn_Logout.setTag(11);

        ll_Profile2.setOnClickListener(this);
        tv_Name.setOnClickListener(this);
        btn_Logout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any context that is not an AppCompatActivity leaves mActivity unset, and a host that
        // does not implement DrawerCallbacks fails the cast below with a clearer message.
        if(context instanceof AppCompatActivity) mActivity = (AppCompatActivity)context;

        try {
            mCallbacks = (DrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks");
        }
    }

    /**
     * Calls the logout endpoint asynchronously. Only an HTTP success whose code is "200" shows the
     * toast, removes the "surf_config" entry from the "SURF" preferences, opens Login and finishes
     * the host; other responses do nothing, and a network failure only shows a toast.
     */
    public void loadData() {
        Call<CodeItem> call = retrofit.create(APIService.class).logout();
        call.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                if(response.isSuccessful()) {
                    CodeItem result = response.body();

                    if(result != null && result.getCode().equals("200")) {
                        ToastHelper.showToast(mActivity, mActivity.getString(R.string.s2937));
                        CSharedPreferencesHelper.removeValue(mActivity, "SURF", "surf_config");

                        Intent intent = new Intent(mActivity, Login.class);
                        intent.putExtra("TYPE", "login");
                        intent.putExtra("GO_ACT", "main");
                        mActivity.startActivity(intent);

                        mActivity.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeItem> call, Throwable t) {
                t.printStackTrace();
                ToastHelper.showToast(mActivity, mActivity.getString(R.string.s5143));
            }
        });
    }

    /**
     * Needs mActivity from onAttach; fragmentId must be the id of this drawer's view in the
     * activity layout, because openDrawer, closeDrawer and isDrawerOpen all pass that view to the
     * DrawerLayout.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {

        mFragmentContainerView = mActivity.findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mActionBarDrawerToggle = new ActionBarDrawerToggle(mActivity, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void setHomeAsUpIndicator(Drawable upDrawable) {
                super.setHomeAsUpIndicator(upDrawable);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // The toggle's drawer icon is turned off, and syncState is posted to the DrawerLayout's
        // queue so that it runs after the current pass rather than immediately.
        mActionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });

        // Registering the toggle as a listener lets it follow the drawer's open, close and slide
        // events.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    /**
     * Returns false before setup has been called, unlike openDrawer and closeDrawer, which use
     * mDrawerLayout with no null check.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * Closes the drawer first and then notifies the host; each step is skipped when setup has not
     * run or the fragment is detached, so a call at those times does nothing.
     */
    public void selectItem(int position) {
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        if(mCallbacks != null)
            mCallbacks.onNavigationDrawerItemSelected(position);
    }

    /**
     * The fragment's own DrawerCallbacks method only redirects to selectItem.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        selectItem(position);
    }

    @Override
    public void onClick(View view) {
        int nSelect = 0;

        switch(view.getId()) {
            case R.id.ll_navigation_drawer_my_tour:
            case R.id.ll_navigation_drawer_my_favorite_goods:
            case R.id.ll_navigation_drawer_my_favorite_shop:
            case R.id.ll_navigation_drawer_city_setting:
            case R.id.ll_navigation_drawer_language_setting:
                nSelect = (int) view.getTag();
                onNavigationDrawerItemSelected(nSelect);
                break;

            case R.id.ll_navigation_drawer_profile_edit:
                nSelect = (int)view.getTag();
                onNavigationDrawerItemSelected(nSelect);
                break;

            case R.id.tv_navigation_drawer_name:
                // Opens Login only when the user is not logged in, after clearing any stored login
                // info; a logged-in user's name click does nothing.
                if (!config.isLoginCheck(mActivity)) {
                    config.removeLoginInfo(mActivity);

                    Intent intentLogin = new Intent(mActivity, Login.class);
                    intentLogin.putExtra("TYPE", "login");
                    intentLogin.putExtra("GO_ACT", "main");
                    intentLogin.putExtra("URL", "");
                    startActivity(intentLogin);
                }
                break;

            case R.id.btn_navigation_drawer_logout:
                // Clears only the local login flag; it does not call loadData. The intro screen is
                // started with FLAG_ACTIVITY_CLEAR_TOP, and the current activity is then finished.
                Config.getInstance().setLoginCheck(mActivity, false);

                ToastHelper.showToast(mActivity, mActivity.getString(R.string.s2937));

                Intent intentIntro = new Intent(mActivity, Intro.class);
                intentIntro.putExtra("TYPE", "login");
                intentIntro.putExtra("GO_ACT", "main");
                intentIntro.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intentIntro);
                mActivity.finish();
                break;
        }
    }
}
