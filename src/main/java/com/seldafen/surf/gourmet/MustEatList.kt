/*
 * Lists the must-eat foods for the saved city in a two-column grid. loadData requests the list in
 * the app's language. The response hides the progress bar, shows the empty text when nothing came
 * back, and sets a new MustEatListAdapter2. Without a network, only a toast appears and nothing is
 * requested.
 */
package com.seldafen.surf.gourmet

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.gourmet.adapter.MustEatListAdapter2
import com.seldafen.surf.gourmet.adapter.item.MustEatListResponse
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.ToastHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 꼭 먹어야 하는 음식 리스트 (MustEatMenuList 로 이동)
 */
class MustEatList : BaseActivity2(), Callback<MustEatListResponse> {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_must_eat)
        findViewById<View>(R.id.ll_must_eat_back).setOnClickListener { finish() }
        // The layout manager is set once here, and each response only swaps the adapter.
        findViewById<RecyclerView>(R.id.RecyclerView_must_eat).layoutManager = GridLayoutManager(this, 2)
        loadData()
    }

    private fun loadData() {
        if (NetworkUtils.isConnected(this)) {
            findViewById<View>(R.id.view_progressbar).visibility = View.VISIBLE
            // This activity is the Retrofit callback, so the result arrives in onResponse or
            // onFailure.
            apiService.getMustEatList(config.getCityNo(this), AppController().getLangCode(this).uppercase()).enqueue(this)
        } else {
            ToastHelper.showToast(this, getString(R.string.s5143))
        }
    }

    override fun onResponse(call: Call<MustEatListResponse>, response: Response<MustEatListResponse>) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        // A failed status, a null body or a missing eat_list all give an empty list, so the empty
        // text shows instead of an error.
        val list = response.body()?.eat_list ?: ArrayList()
        findViewById<View>(R.id.tv_must_eat_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter is set on every response, replacing any earlier one.
        findViewById<RecyclerView>(R.id.RecyclerView_must_eat).adapter = MustEatListAdapter2(this, list)
    }

    override fun onFailure(call: Call<MustEatListResponse>, t: Throwable) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        t.printStackTrace()
        // Shows the same s5143 message used by the offline branch of loadData.
        ToastHelper.showToast(this, getString(R.string.s5143))
    }
}
