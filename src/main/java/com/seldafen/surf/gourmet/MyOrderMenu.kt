/*
 * Shows the signed-in user's ordered menu list and lets them delete an entry after a confirmation
 * dialog. Each onResume reloads the list; onResponse replaces mArrOrder, and initList rebuilds the
 * adapter and the empty-state text from it. A delete tap stores the row's tag in nValue and opens
 * a dialog tagged "DELETE". onDialogClick then sends the delete for mArrOrder[nValue]. On a "200"
 * reply the item is removed locally and the list is rebuilt without another fetch.
 */
package com.seldafen.surf.gourmet

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.dialog.CDialog
import com.seldafen.surf.gourmet.adapter.MyOrderMenuListAdapter
import com.seldafen.surf.gourmet.adapter.item.MenuOrderListItem
import com.seldafen.surf.gourmet.adapter.item.UserMyOrderResponse
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.Glide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 마이페이지 주문내역: 주문한 메뉴판 리스트 (LastOrderMenu 로 이동)
 */
class MyOrderMenu : BaseActivity2(), Callback<UserMyOrderResponse>, CDialog.CDialogListener {
    /**
     * Replaced wholesale by each list response and shrunk in place by a successful delete;
     * initList always hands this current list to a new adapter.
     */
    private var mArrOrder = ArrayList<MenuOrderListItem>()
    /**
     * Position of the row whose delete button was tapped, read from the button's tag and kept
     * until the dialog answers.
     */
    private var nValue = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order_menu)
        findViewById<View>(R.id.ll_my_order_menu_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.RecyclerView_my_order_menu).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from another screen shows the server's current
        // list.
        loadData()
    }

    private fun loadData() {
        if (NetworkUtils.isConnected(this)) {
            findViewById<View>(R.id.view_progressbar).visibility = View.VISIBLE
            apiService.getUserMyOrder(config.getLoginInfo(this).no, AppController().getLangCode(this).uppercase(), config.getCityLang(this)).enqueue(this)
        } else {
            ToastHelper.showToast(this, getString(R.string.s5143))
        }
    }

    private fun initList() {
        // A new adapter is built instead of notifying the old one, so the same call works after a
        // full load and after a single removal.
        findViewById<View>(R.id.tv_my_order_menu_empty).visibility = if (mArrOrder.isEmpty()) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.RecyclerView_my_order_menu).adapter = MyOrderMenuListAdapter(this, mArrOrder, Glide.with(this))
    }

    // 주문내역 삭제 버튼 (row_my_order_menu_list)
    fun onClickHandler(v: View) {
        if (v.id == R.id.ib_my_order_menu_list_delete) {
            // The row adapter must put an Int tag on the delete button; any other tag type makes
            // this cast throw.
            nValue = v.tag as Int
            CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s4838)).show(supportFragmentManager, "DELETE")
        }
    }

    private fun loadDelete(item: MenuOrderListItem) {
        val params = HashMap<String, String>()
        params["user_no"] = config.getLoginInfo(this).no
        params["order_no"] = item.order_no
        apiService.setSurfUserMenuDelete(params).enqueue(object : Callback<CodeItem> {
            override fun onResponse(call: Call<CodeItem>, response: Response<CodeItem>) {
                // A null body or any other code leaves the list as it is and shows no message.
                if (response.body()?.code == "200") {
                    mArrOrder.remove(item)
                    initList()
                }
            }

            override fun onFailure(call: Call<CodeItem>, t: Throwable) {
                t.printStackTrace()
                ToastHelper.showToast(this@MyOrderMenu, getString(R.string.s5143))
            }
        })
    }

    override fun onDialogClick(dialog: DialogFragment?) {
        val item = (dialog as CDialog).getReturn()
        // The bounds check skips the delete when the list has shrunk since the tap; for example,
        // nValue 3 with only 2 items sends nothing.
        if (dialog.tag == "DELETE" && item.no == "1" && nValue < mArrOrder.size) loadDelete(mArrOrder[nValue])
    }

    override fun onResponse(call: Call<UserMyOrderResponse>, response: Response<UserMyOrderResponse>) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        // A null body becomes an empty list, so the empty message shows and the list is cleared.
        mArrOrder = response.body()?.list ?: ArrayList()
        initList()
    }

    override fun onFailure(call: Call<UserMyOrderResponse>, t: Throwable) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        t.printStackTrace()
        ToastHelper.showToast(this, getString(R.string.s5143))
    }
}
