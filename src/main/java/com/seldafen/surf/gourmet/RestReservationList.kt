/*
 * Shows the logged-in user's restaurant reservations. onCreate wires the back button and a
 * vertical list, and every onResume calls loadData. When online, loadData shows the progress bar
 * and enqueues the request with this activity as callback. onResponse hides the bar, shows the
 * empty message when needed and sets a fresh adapter; onFailure hides the bar and shows the
 * network toast.
 */
package com.seldafen.surf.gourmet

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.gourmet.adapter.RestReservationListAdapter
import com.seldafen.surf.gourmet.adapter.item.RestReservationListResponse
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.Glide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 마이페이지 음식점 예약내역 (RestReservationInfo 로 이동)
 */
class RestReservationList : BaseActivity2(), Callback<RestReservationListResponse> {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rest_reservation_list)
        findViewById<View>(R.id.ll_rest_reservation_list_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.RecyclerView_rest_reservation_list).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    // 예약 상세에서 취소, 변경 후 돌아오면 다시 불러온다
    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun loadData() {
        if (NetworkUtils.isConnected(this)) {
            findViewById<View>(R.id.view_progressbar).visibility = View.VISIBLE
            // The language code is uppercased; the request is keyed by the city language and the
            // login number.
            apiService.getSurfRestReservationList(AppController().getLangCode(this).uppercase(), config.getCityLang(this), config.getLoginInfo(this).no).enqueue(this)
        } else {
            // Offline, no request is sent and the progress bar is left as it was.
            ToastHelper.showToast(this, getString(R.string.s5143))
        }
    }

    override fun onResponse(call: Call<RestReservationListResponse>, response: Response<RestReservationListResponse>) {
        // The reply can arrive after the screen has closed, and touching its views or calling
        // Glide.with on a destroyed activity would fail.
        if (isDestroyed) return
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        // A null body, as on an HTTP error, or a null rsv_list becomes an empty list, so such
        // replies show the empty message.
        val list = response.body()?.rsv_list ?: ArrayList()
        findViewById<View>(R.id.tv_rest_reservation_list_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter on each load replaces the rows from the previous onResume.
        findViewById<RecyclerView>(R.id.RecyclerView_rest_reservation_list).adapter = RestReservationListAdapter(this, list, Glide.with(this))
    }

    override fun onFailure(call: Call<RestReservationListResponse>, t: Throwable) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        t.printStackTrace()
        ToastHelper.showToast(this, getString(R.string.s5143))
    }
}
