/*
 * Loads a mall's floor data for the number passed as "NO" and shows it in one of two fragments.
 * onCreate reads "NO" and "NAME", sets the toolbar title and calls loadData, which queries
 * getMallFloorList through Retrofit and stores three lists from the response in fields. If the
 * part list has entries, PartListFragment is shown with it; otherwise FloorEquipListFragment gets
 * the number, the name, the floor list and the equipment list. A selection in a fragment comes
 * back through onFragmentClick(int, Object), which swaps in the new number and repeats the load.
 */
package com.seldafen.surf.mall;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.FloorEquipListFragment;
import com.seldafen.surf.fragment.PartListFragment;
import com.seldafen.surf.mall.adapter.item.FloorListItem;
import com.seldafen.surf.mall.adapter.item.IconListItem;
import com.seldafen.surf.mall.adapter.item.MallFloorListResponse;
import com.seldafen.surf.mall.adapter.item.PartListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloorEquipList extends BaseActivity implements TextView.OnEditorActionListener,
                                                            OnFragmentClickListener {
    //Request Data
    private String strNo = "";
    private String strName = "";
    /**
     * Selects the fragment to show: 200 for the part list, 240 for the floor and equipment list.
     * It starts at 240, is set to 200 only when a response carries parts, and is reset to 240
     * before each reload triggered by a fragment click.
     */
    private int nType = 240;

    //Fragment
    private Fragment mCurrFragment;
    private FloorEquipListFragment mFloorEquipListFragment;
    private PartListFragment mPartListFragment;

    //Layout
    private View mView_Progressbar;

    //Get List
    private ArrayList<PartListItem> mArrPartList;
    private ArrayList<FloorListItem> mArrFloorList;
    private ArrayList<IconListItem> mArrEquipList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and above the status bar is made translucent and tinted with the color_ff7200
        // resource.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_equip_list);

        initToolbar4(0);

        initView();

        Bundle bundle = getIntent().getExtras();

        // Without extras, neither the title nor the load happens, so the screen stays empty.
        if(bundle != null){
            strNo = bundle.getString("NO", "");
            strName = bundle.getString("NAME", "");

            setToolbarTitle(strName);

            loadData();
        }
    }

    private void initView(){
        mView_Progressbar = (View)findViewById(R.id.progressbar_shop_map);
    }

    /**
     * Without a connection, the progress bar is hidden and a message is shown instead of sending a
     * request. Retrofit delivers the enqueued callbacks on the main thread, so they can touch
     * views directly.
     */
    private void loadData(){
        if(NetworkUtils.isConnected(this)){
            APIService api = retrofit.create(APIService.class);
            Call<MallFloorListResponse> call =
                    api.getMallFloorList(config.getCityNo(this),
                                         new AppController().getLangCode(this).toUpperCase(),
                                         strNo,
                                         config.getCityLang(this),
                                         "",
                                         "");
            call.enqueue(new Callback<MallFloorListResponse>() {
                @Override
                public void onResponse(Call<MallFloorListResponse> call, Response<MallFloorListResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);

                    // The lists are reset to empty before the body is read, so an unsuccessful
                    // response leaves no data from a previous load in the fields.
                    mArrPartList = new ArrayList<PartListItem>();
                    mArrFloorList = new ArrayList<FloorListItem>();
                    mArrEquipList = new ArrayList<IconListItem>();

                    if(response.isSuccessful()){
                        MallFloorListResponse mallFloorListResponse = response.body();

                        if(mallFloorListResponse != null){
                            mArrPartList = mallFloorListResponse.getPart_list();
                            mArrFloorList = mallFloorListResponse.getList();
                            mArrEquipList = mallFloorListResponse.getEquip_image_list();

                            // For example, a response with three parts sets nType to 200 and shows
                            // PartListFragment. A response with no parts leaves nType at 240 and
                            // shows the floor list.
                            if(mArrPartList.size() > 0)
                                nType = 200;

                            if(nType == 200){
                                changeFragment(200);
                            }else if(nType == 240){
                                changeFragment(240);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MallFloorListResponse> call, Throwable t) {
                    t.printStackTrace();

                    Toast.makeText(FloorEquipList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            mView_Progressbar.setVisibility(View.GONE);

            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Object object) {
        super.onResponse(object);
    }

    /**
     * The parameter shadows the field of the same name, and values other than 200 and 240 change
     * nothing. Each call builds a new fragment from the current lists and records it in
     * mCurrFragment.
     */
    private void changeFragment(int nType){
        switch(nType){
            case 200:
                Bundle bundlePartList = new Bundle();
                bundlePartList.putParcelableArrayList("PART_LIST", mArrPartList);

                mPartListFragment = new PartListFragment();
                mPartListFragment.setArguments(bundlePartList);

                switchFragment(mPartListFragment);
                mCurrFragment = mPartListFragment;

                break;

            case 240:
                Bundle bundleFloorEquipList = new Bundle();
                bundleFloorEquipList.putString("NO", strNo);
                bundleFloorEquipList.putString("NAME", strName);
                bundleFloorEquipList.putParcelableArrayList("FLOOR_LIST", mArrFloorList);
                bundleFloorEquipList.putParcelableArrayList("EQUIP_LIST", mArrEquipList);

                mFloorEquipListFragment = new FloorEquipListFragment();
                mFloorEquipListFragment.setArguments(bundleFloorEquipList);

                switchFragment(mFloorEquipListFragment);
                mCurrFragment = mFloorEquipListFragment;

                break;
        }
    }

    @Override
    public void onFragmentClick(int type, String... params) {

    }

    @Override
    public void onFragmentClick(int type, int position) {

    }

    @Override
    public void onFragmentClick(int type) {

    }

    @Override
    public void onFragmentClick(String title, String name) {

    }

    /**
     * Called by a fragment with the next number to load. The type argument is ignored, and the
     * object must be a String because it is cast directly.
     */
    @Override
    public void onFragmentClick(int type, Object object) {
        // Shows the progress bar again, because the response handler hides it once the reload
        // answers.
        mView_Progressbar.setVisibility(View.VISIBLE);

        //Change Fragment
        nType = 240;
        strNo = (String)object;

        loadData();
    }

    @Override
    public void onFragmentClick(int type, int position, Object object) {

    }

    @Override
    public void onFragmentClick(String title, ArrayList<CustomPictureItem> arrPictureList) {

    }

    /**
     * Returns false, so editor actions are not consumed here.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }
}
