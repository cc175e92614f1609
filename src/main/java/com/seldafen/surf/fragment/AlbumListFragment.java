/*
 * Shows the device's pictures grouped into folders in a three-column grid. onCreateView sets up
 * the grid and starts loadData, which reads pictures through MediaStoreHelper on a background
 * thread while a progress view is shown. onPostExecute hides the progress view and passes the
 * result to setFolder, which groups the pictures by bucket display name and hands the folders to
 * initList. Taps go to the attached activity through OnFragmentClickListener: the first position
 * sends code 300, and later positions send code 310 with one folder's pictures. onAttach must
 * store the activity before loading, because the query uses it.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.fragment.adapter.AlbumListAdapter;
import com.seldafen.surf.fragment.adapter.item.AlbumItem;
import com.seldafen.surf.util.helper.MediaStoreHelper;

import java.util.ArrayList;

public class AlbumListFragment extends BaseFragment {

    /**
     * Set in onAttach when the context is an AppCompatActivity, and used as the context for the
     * media query.
     */
    private AppCompatActivity mAct;
    /**
     * Set in onAttach when the context implements the interface, and receives every grid tap.
     */
    private OnFragmentClickListener mListener;

    private RecyclerView mRecyclerView;
    private View mView_Progressbar;

    private ArrayList<CustomPictureItem> mArrPicture;
    private ArrayList<AlbumItem> mArrFolder;

    private AlbumListAdapter mAdapter;

    /**
     * Packs the given pictures as the "PICTURE" parcelable argument of a new instance.
     */
    public static AlbumListFragment newInstance(ArrayList<CustomPictureItem> arr){
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PICTURE", arr);

        AlbumListFragment fragment = new AlbumListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album_list, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_folder_list);
        mView_Progressbar = (View)rootView.findViewById(R.id.view_progressbar);

        int space = (int) getActivity().getResources().getDimension(R.dimen.space_16dp);
        // Three items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        loadData();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AppCompatActivity){
            mAct = (AppCompatActivity)context;
        }

        if (context instanceof OnFragmentClickListener){
            mListener = (OnFragmentClickListener)context;
        }
    }

    private void loadData(){

        mArrPicture = new ArrayList<CustomPictureItem>();

        // The picture list is filled on a worker thread and delivered to onPostExecute on the main
        // thread, so views are touched only in onPreExecute and onPostExecute.
        new AsyncTask<ArrayList<CustomPictureItem>, Void, ArrayList<CustomPictureItem>>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mView_Progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<CustomPictureItem> doInBackground(ArrayList<CustomPictureItem>... arrPicture) {

                mArrPicture = MediaStoreHelper.selectPicture(mAct);

                return mArrPicture;
            }

            @Override
            protected void onPostExecute(ArrayList<CustomPictureItem> arrData) {
                super.onPostExecute(arrData);

                mView_Progressbar.setVisibility(View.GONE);
                setFolder(arrData);
            }
        }.execute();
    }

    /**
     * Groups pictures by bucket display name, keeping folders in order of first appearance and
     * pictures in input order. For example, pictures in buckets A, B, A give folder A with the
     * first and third pictures and folder B with the second. An empty input builds no folders and
     * leaves the grid without an adapter.
     */
    private void setFolder(ArrayList<CustomPictureItem> arrData){

        if (arrData.size() > 0){

            mArrFolder = new ArrayList<AlbumItem>();

            for(int i = 0; i < arrData.size(); i ++){
                ArrayList<CustomPictureItem> arrFolderPicture = null;
                AlbumItem albumItem = null;
                CustomPictureItem data = arrData.get(i);

                boolean hasFolder = false;
                int idxFolder = -1;

                // The first picture always starts the first folder, and each later picture
                // searches the existing folders linearly by name.
                if (i != 0){

                    for (int j = 0; j < mArrFolder.size(); j ++){
                        String folderName = data.getBucketDisplayName();
                        if (folderName.equals(mArrFolder.get(j).getFolderName())){
                            hasFolder = true;
                            idxFolder = j;
                            break;
                        }
                    }

                    if (hasFolder){
                        mArrFolder.get(idxFolder).getArrPicture().add(data);
                    } else {
                        arrFolderPicture = new ArrayList<CustomPictureItem>();
                        arrFolderPicture.add(arrData.get(i));

                        albumItem = new AlbumItem(data.getBucketDisplayName(), arrFolderPicture);
                        mArrFolder.add(albumItem);
                    }
                } else {

                    arrFolderPicture = new ArrayList<CustomPictureItem>();
                    arrFolderPicture.add(arrData.get(i));

                    albumItem = new AlbumItem(data.getBucketDisplayName(), arrFolderPicture);
                    mArrFolder.add(albumItem);
                }
            }

            initList(mArrFolder);
        }
    }

    /**
     * An empty folder list leaves the grid without an adapter or a touch listener.
     */
    private void initList(final ArrayList<AlbumItem> arr){
        if (arr.size() > 0){
            mAdapter = new AlbumListAdapter(getActivity(), R.layout.row_picture_album, arr);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getActivity(), mRecyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position 0 sends code 300 on its own. Other positions are shifted down by
                    // one, so position 1 sends the first folder's pictures with code 310.
                    if (position == 0){
                        mListener.onFragmentClick(300);
                    } else {
                        mListener.onFragmentClick(String.valueOf(310), arr.get(position - 1).getArrPicture());
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }
}
