/*
 * Shows the signed-in user's tours, fetched through Retrofit, in a vertical RecyclerView with a
 * progress view and an empty-list message, and lets a tour be deleted after a confirmation dialog.
 * onAttach stores the activity that onCreate, onCreateView and the callbacks use. onCreateView
 * binds the views and calls loadData, which enqueues the request with this fragment as its
 * callback. setTourDelete records a list position, onDialogClick turns it into a tour number for
 * loadTourDelete, and a reply code of "200" reloads the list. mArrTourList and nPos are the state
 * these steps share.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.fragment.adapter.TourAdapter;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreTourFragment extends BaseFragment implements Callback<ArrayList<TourListItem>> {

    /**
     * Set in onAttach only when the host is an AppCompatActivity, and used as the Context for
     * Glide, the layout manager, toasts and login lookups.
     */
    private AppCompatActivity mAct;

    private TextView mTv_Empty;
    private RecyclerView mRecyclerView;
    private View mView_Progressbar;
    private RequestManager mRequestManager;

    /**
     * Holds the latest list from onResponse; onDialogClick indexes into it with nPos.
     */
    private ArrayList<TourListItem> mArrTourList;

    /**
     * Position chosen in setTourDelete, read when the dialog confirms.
     */
    private int nPos;

    public static PreTourFragment newInstance(String strCode, String strUid){
        PreTourFragment fragment = new PreTourFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on onAttach having run first, since mAct is the Glide context.
        mRequestManager = Glide.with(mAct);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mytour_list, container, false);

        mRecyclerView = v.findViewById(R.id.recycleView);
        mView_Progressbar = v.findViewById(R.id.view_progress_wheel);
        mTv_Empty = v.findViewById(R.id.tv_mytour_list_empty);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));

        // The progress view is left visible here and hidden by whichever callback ends the
        // request.
        loadData();

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof AppCompatActivity){
            mAct = (AppCompatActivity) context;
        }
    }

    private void loadData(){
        if(NetworkUtils.isConnected(mAct)){
            APIService products = retrofit.create(APIService.class);
            // Sends the login's number and the upper-cased language code, with an empty string and
            // "1" as the last three arguments.
            Call<ArrayList<TourListItem>> call = products.getMyTour(config.getLoginInfo(mAct).getNo(),
                    new AppController().getLangCode(mAct).toUpperCase(), "", 1+"", 1+"");
            call.enqueue(this);
        }else{
            // Offline, no request is made, so the progress view is hidden at once.
            mView_Progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(mAct, getString(R.string.s5143));
        }
    }

    public void setTourDelete(int pos) {
        // Stored now because the dialog's reply arrives later in onDialogClick.
        nPos = pos;

        CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s6565), getString(R.string.s6781));
        if(getFragmentManager() != null) {
            dialog.show(getFragmentManager(), "TOUR_DELETE");
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initList(ArrayList<TourListItem> arrTourList) {

        // A non-empty list gets a new adapter on every call, replacing any earlier one.
        if (arrTourList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            TourAdapter adapter = new TourAdapter(mAct, arrTourList, mRequestManager);
            mRecyclerView.setAdapter(adapter);

        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mTv_Empty.setText(getString(R.string.s6034));
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void onDialogClick(DialogFragment dialog) {
        CDialog d = (CDialog) dialog;

        CDialog.Flag flag = d.getReturn().getFlag();

        // Only the FLAG_TEXT2 reply starts a delete; any other flag does nothing.
        if(flag == CDialog.Flag.FLAG_TEXT2){

            loadTourDelete(mArrTourList.get(nPos).getNo_tour());
        }
    }

    @Override
    public void onResponse(Call<ArrayList<TourListItem>> call, Response<ArrayList<TourListItem>> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // If the response is not successful the list stays empty and the screen is left unchanged.
        mArrTourList = new ArrayList<>();

        if (response.isSuccessful()) {
            mArrTourList = response.body();
            // A null body leaves mArrTourList null and skips initList.
            if (mArrTourList != null) {
                initList(mArrTourList);
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<TourListItem>> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(mAct, mAct.getString(R.string.s2218));
    }

    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response) {
        super.onCustomResponse(call, response);

        if(response.isSuccessful()){
            CodeItem item = response.body();
            if(item != null){
                // A code of "200" reloads the whole list so the deleted tour drops out.
                if(item.getCode().equals("200")){
                    loadData();
                }
            }
        }
    }

    @Override
    public void onCustomFailure(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        t.printStackTrace();
        ToastHelper.showToast(mAct, mAct.getString(R.string.s2218));
    }
}
