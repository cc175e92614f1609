/*
 * Shows one restaurant reservation passed in the extras and offers the actions its status flags
 * allow: edit booker info, read the terms, cancel, deny a suggestion or book again. setData fills
 * every text and sets each button's visibility from status_button. Cancel and deny first open a
 * confirmation dialog. onDialogClick then sends the matching request through sendStatus. On a
 * "200" reply, loadData fetches the user's reservation list and redraws the screen from the entry
 * with the same rsv_no.
 */
package com.seldafen.surf.gourmet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.dialog.CDialog
import com.seldafen.surf.gourmet.adapter.item.RestReservationListResponse
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.ToastHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 음식점 예약 상세: 상태, 예약 정보, 예약자 정보 수정, 취소, 제안 거절, 다시 예약
 */
class RestReservationInfo : BaseActivity2(), View.OnClickListener, CDialog.CDialogListener {
    /**
     * The reservation on screen, replaced by setData after each reload. While it is null, onClick
     * ignores every view, back included.
     */
    private var mItem: CommShopListItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rest_reservation_info)
        for (id in intArrayOf(R.id.ll_rest_reservation_info_back, R.id.btn_rest_reservation_info_edit, R.id.btn_rest_reservation_info_terms,
                R.id.btn_rest_reservation_info_cancel, R.id.btn_rest_reservation_info_deny, R.id.btn_rest_reservation_info_new_rsv)) {
            findViewById<View>(id).setOnClickListener(this)
        }
        mItem = intent.getParcelableExtra("REST_RESERVATION_INFO")
        mItem?.let { setData(it) }
    }

    private fun setData(item: CommShopListItem) {
        mItem = item
        findViewById<TextView>(R.id.tv_rest_reservation_info_name).text = setTextHtml(item.poi_name)
        findViewById<TextView>(R.id.tv_rest_reservation_info_name_local).text = setTextHtml(item.local_poi_name)
        findViewById<TextView>(R.id.tv_rest_reservation_info_status).text = item.status_name
        // A missing status notice or comment list gives empty text instead of "null".
        findViewById<TextView>(R.id.tv_rest_reservation_info_comment).text = item.status_notice?.comment?.joinToString("\n") ?: ""

        val detail = ArrayList<String>()
        detail.add(getString(R.string.gourmet_rsv_no) + " : " + item.rsv_no)
        detail.add(getString(R.string.gourmet_rsv_date) + " : " + item.rsv_date)
        // The time line appears only when a start time exists; for example, a start of 18:00 and
        // an end of 20:00 give "18:00 ~ 20:00".
        if (!item.eat_stime.isNullOrEmpty()) detail.add(getString(R.string.gourmet_rsv_time) + " : " + item.eat_stime + " ~ " + item.eat_etime)
        // The "#" in s2084 is filled once with the adult count and once with the child count, and
        // the two parts are joined by " / ".
        detail.add(getString(R.string.s7365) + " " + getString(R.string.s2084).replace("#", item.adult) + " / "
                + getString(R.string.s1202) + " " + getString(R.string.s2084).replace("#", item.child))
        if (!item.rsv_request.isNullOrEmpty()) detail.add(getString(R.string.gourmet_rsv_request) + " : " + item.rsv_request)
        detail.add(getString(R.string.s1874) + " : " + item.user_name)
        detail.add(getString(R.string.gourmet_rsv_sns) + " : " + item.sns_type_name + " " + item.sns_id)
        detail.add(getString(R.string.s6223) + " : " + item.user_phone)
        findViewById<TextView>(R.id.tv_rest_reservation_info_detail).text = detail.joinToString("\n")

        // Notice lines are joined one per line; a missing list gives empty text.
        findViewById<TextView>(R.id.tv_rest_reservation_info_notice).text = item.status_notice?.notice?.joinToString("\n") ?: ""

        val button = item.status_button
        // Each button shows only for a "Y" flag; a missing status_button hides all five.
        findViewById<View>(R.id.btn_rest_reservation_info_terms).visibility = if (button?.terms == "Y") View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_rest_reservation_info_cancel).visibility = if (button?.cancel == "Y") View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_rest_reservation_info_edit).visibility = if (button?.cancel == "Y") View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_rest_reservation_info_deny).visibility = if (button?.sg_deny == "Y") View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_rest_reservation_info_new_rsv).visibility = if (button?.new_rsv == "Y") View.VISIBLE else View.GONE
    }

    // 취소, 거절 후 이 예약을 다시 불러온다
    private fun loadData() {
        if (!NetworkUtils.isConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.s5143))
            return
        }
        apiService.getSurfRestReservationList(AppController().getLangCode(this).uppercase(), config.getCityLang(this), config.getLoginInfo(this).no)
                .enqueue(object : Callback<RestReservationListResponse> {
                    override fun onResponse(call: Call<RestReservationListResponse>, response: Response<RestReservationListResponse>) {
                        // Only the entry with the same rsv_no is redrawn. If none matches, or the
                        // body or list is null, the screen keeps its old data.
                        response.body()?.rsv_list?.firstOrNull { it.rsv_no == mItem?.rsv_no }?.let { setData(it) }
                    }

                    override fun onFailure(call: Call<RestReservationListResponse>, t: Throwable) {
                        t.printStackTrace()
                        ToastHelper.showToast(this@RestReservationInfo, getString(R.string.s5143))
                    }
                })
    }

    // 예약 취소 / 제안 거절
    private fun sendStatus(call: Call<CodeItem>) {
        call.enqueue(object : Callback<CodeItem> {
            override fun onResponse(call: Call<CodeItem>, response: Response<CodeItem>) {
                val item = response.body() ?: return
                // The server message is shown for any code, but only "200" triggers the reload.
                ToastHelper.showToast(this@RestReservationInfo, item.message)
                if (item.code == "200") loadData()
            }

            override fun onFailure(call: Call<CodeItem>, t: Throwable) {
                t.printStackTrace()
                ToastHelper.showToast(this@RestReservationInfo, getString(R.string.s5143))
            }
        })
    }

    override fun onClick(v: View?) {
        val item = mItem ?: return
        when (v?.id) {
            R.id.ll_rest_reservation_info_back -> finish()
            R.id.btn_rest_reservation_info_edit -> {
                // The editor receives the current booker fields as extras.
                val intent = Intent(this, RestRsvInfoEditDialog::class.java)
                intent.putExtra("RSV_NO", item.rsv_no)
                intent.putExtra("sns_type", item.sns_type)
                intent.putExtra("sns_type_name", item.sns_type_name)
                intent.putExtra("sns_id", item.sns_id)
                intent.putExtra("user_name", item.user_name)
                intent.putExtra("user_phone", item.user_phone)
                startActivity(intent)
            }
            // The terms dialog only shows text; onDialogClick sends nothing for the TERMS tag.
            R.id.btn_rest_reservation_info_terms ->
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT, getString(R.string.s4765), item.caution).show(supportFragmentManager, "TERMS")
            R.id.btn_rest_reservation_info_cancel ->
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s7169)).show(supportFragmentManager, "CANCEL")
            R.id.btn_rest_reservation_info_deny ->
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.gourmet_rsv_deny_ask)).show(supportFragmentManager, "DENY")
            R.id.btn_rest_reservation_info_new_rsv -> {
                // Booking again passes the same reservation item as SHOP_INFO, the extra
                // RestRsvInfoInput2 reads its shop from.
                val intent = Intent(this, RestRsvInfoInput2::class.java)
                intent.putExtra("SHOP_INFO", item)
                startActivity(intent)
            }
        }
    }

    override fun onDialogClick(dialog: DialogFragment?) {
        val returnItem = (dialog as CDialog).getReturn()
        // Only an answer of "1" goes on; any other answer closes without a request.
        if (returnItem.no != "1") return
        val params = HashMap<String, String>()
        // Returns before any request when no reservation is loaded.
        params["rsv_no"] = mItem?.rsv_no ?: return
        params["user_no"] = config.getLoginInfo(this).no
        // The dialog tag selects the endpoint; tags other than CANCEL and DENY send nothing.
        when (dialog.tag) {
            "CANCEL" -> sendStatus(apiService.setSurfRestReservationCancel(params))
            "DENY" -> sendStatus(apiService.seRestReservationSuggestDeny(params))
        }
    }
}
