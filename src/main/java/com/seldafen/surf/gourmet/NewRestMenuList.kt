/*
 * Shows one restaurant's menu board, lets the user add menus to an open order, and opens the order
 * screen. onCreate copies the shop and reservation extras into necessaryMenuInfo. That object is
 * shared with the list adapter and carries the order number between requests. loadData fetches the
 * menus together with the open order. onResponse builds the list, takes the order number and item
 * count, and swaps the adapter while keeping the scroll position. setMenuOrder adds one unit of a
 * menu, stores any returned order number and reloads, so the count on the order button follows
 * each addition.
 */
package com.seldafen.surf.gourmet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.gourmet.adapter.RestMenuGroupListAdapter
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.gourmet.adapter.item.MenuPanResponse
import com.seldafen.surf.gourmet.adapter.item.NecessaryMenuInfo
import com.seldafen.surf.gourmet.adapter.item.OrderCautionResponse
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.Glide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 음식점 메뉴판: 대표 메뉴와 메뉴 그룹, 메뉴를 주문서(OrderMenu)에 담는다
 */
class NewRestMenuList : BaseActivity2(), Callback<MenuPanResponse>, View.OnClickListener {
    /**
     * Null when the extras carry no SHOP_INFO; then the shop fields of necessaryMenuInfo are not
     * filled here, and the title keeps its layout text.
     */
    private var mShopListItem: CommShopListItem? = null
    private var nType = 0
    /**
     * Shared state: handed to RestMenuGroupListAdapter and read when building every request and
     * the OrderMenu intent.
     */
    private val necessaryMenuInfo = NecessaryMenuInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_rest_menu_list)

        intent.extras?.run {
            mShopListItem = getParcelable("SHOP_INFO")
            necessaryMenuInfo.strReserveYn = getString("RESERVATION_YN", "")
            necessaryMenuInfo.strReserveMethodCode = getString("RESERVATION_METHOD", "")
            // TYPE is only passed on unchanged to OrderMenu.
            nType = getInt("TYPE")
        }
        mShopListItem?.let { shop ->
            necessaryMenuInfo.shopListItem = shop
            necessaryMenuInfo.strNo = shop.poi_no
            necessaryMenuInfo.strName = shop.poi_name
            findViewById<TextView>(R.id.tv_new_rest_menu_list_title).text = setTextHtml(shop.poi_name)

            // 자릿세(오토시)는 주문서 첫 줄에 표시
            if (!shop.otosi_info.isNullOrEmpty()) {
                // Only the first otosi entry supplies the number, name and text. The whole otosi
                // list is stored as the item's price.
                val otosi = shop.otosi_info[0]
                necessaryMenuInfo.menuPanItem = MenuPanItem(otosi.no, otosi.name, "", false).apply {
                    menuname = otosi.name
                    menuname2 = otosi.name
                    text = otosi.text
                    // This item goes to OrderMenu as MENUPAN_INFO. When the shop has no otosi
                    // info, nothing is assigned here.
                    price = shop.otosi_info
                }
            }
        }

        findViewById<RecyclerView>(R.id.RecyclerView_new_rest_menu_list).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<View>(R.id.ll_new_rest_menu_list_back).setOnClickListener(this)
        findViewById<View>(R.id.ll_new_rest_menu_list_order).setOnClickListener(this)

        // Both requests start together; the caution text does not wait for the menu list.
        loadData()
        loadOrderCaution()
    }

    private fun loadData() {
        if (NetworkUtils.isConnected(this)) {
            findViewById<View>(R.id.view_progressbar).visibility = View.VISIBLE
            // The shop number comes from necessaryMenuInfo, so onCreate must have filled it before
            // this call.
            apiService.getMenuPanListGroup2("poi", necessaryMenuInfo.strNo, AppController().getLangCode(this).uppercase(),
                    config.getCityLang(this), config.getCityNo(this), config.getLoginInfo(this).no).enqueue(this)
        } else {
            ToastHelper.showToast(this, getString(R.string.s5143))
        }
    }

    // 식당 이용 시 주의사항
    private fun loadOrderCaution() {
        if (!NetworkUtils.isConnected(this)) return
        apiService.getSurfRestOrderCaution(necessaryMenuInfo.strNo, AppController().getLangCode(this).uppercase(), config.getCityLang(this))
                .enqueue(object : Callback<OrderCautionResponse> {
                    override fun onResponse(call: Call<OrderCautionResponse>, response: Response<OrderCautionResponse>) {
                        // A null body leaves the caution view as the layout set it.
                        val body = response.body() ?: return
                        necessaryMenuInfo.arrOrderCaution = body.order_caution
                        val tvCaution = findViewById<TextView>(R.id.tv_new_rest_menu_list_caution)
                        // Each caution becomes one bullet line; for example, two cautions a and b
                        // give "· a", a newline, then "· b".
                        tvCaution.text = body.order_caution.joinToString("\n") { "· " + it.caution }
                        // An empty caution list hides the view instead of showing a blank block.
                        tvCaution.visibility = if (body.order_caution.isEmpty()) View.GONE else View.VISIBLE
                    }

                    override fun onFailure(call: Call<OrderCautionResponse>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

    /**
     * 메뉴를 주문서에 담는다 (RestMenuPriceListAdapter 의 주문 버튼)
     */
    fun setMenuOrder(menuNo: String) {
        if (!NetworkUtils.isConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.s5143))
            return
        }
        val params = HashMap<String, String>()
        params["user_no"] = config.getLoginInfo(this).no
        params["poi_no"] = necessaryMenuInfo.strNo
        // Holds the order number from the last menu load or the last add. A reply may supply a new
        // number, which later calls reuse.
        params["order_no"] = necessaryMenuInfo.strOrderNo
        params["menupan_no"] = menuNo
        // Each tap adds exactly one unit. The count on the order button comes from the reloaded
        // order, not from here.
        params["amount"] = "1"
        apiService.setSurfUserMenuOrder(params).enqueue(object : Callback<CodeItem> {
            override fun onResponse(call: Call<CodeItem>, response: Response<CodeItem>) {
                val item = response.body() ?: return
                if (item.code == "200") {
                    ToastHelper.showToast(this@NewRestMenuList, getString(R.string.gourmet_menu_added))
                    // Keeps the previous order number when the reply carries none.
                    necessaryMenuInfo.strOrderNo = item.order_no ?: necessaryMenuInfo.strOrderNo
                    // Reloading refreshes both the list and the order count shown on the order
                    // button.
                    loadData()
                } else {
                    ToastHelper.showToast(this@NewRestMenuList, item.message)
                }
            }

            override fun onFailure(call: Call<CodeItem>, t: Throwable) {
                t.printStackTrace()
                ToastHelper.showToast(this@NewRestMenuList, getString(R.string.s5143))
            }
        })
    }

    private fun goOrderMenu() {
        val intent = Intent(this, OrderMenu::class.java)
        intent.putExtra("ORDER_NO", necessaryMenuInfo.strOrderNo)
        intent.putExtra("POI_NO", necessaryMenuInfo.strNo)
        intent.putExtra("RESERVATION_YN", necessaryMenuInfo.strReserveYn)
        intent.putExtra("RESERVATION_METHOD", necessaryMenuInfo.strReserveMethodCode)
        intent.putExtra("STATUS", "1")
        intent.putExtra("TYPE", nType)
        // STATUS and GUBUN are fixed values for this entry into OrderMenu. The other extras mirror
        // what this screen received or learned.
        intent.putExtra("GUBUN", 407)
        intent.putExtra("SHOP_INFO", mShopListItem)
        // Carries the otosi item built in onCreate, if one was built.
        intent.putExtra("MENUPAN_INFO", necessaryMenuInfo.menuPanItem)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_new_rest_menu_list_back -> finish()
            R.id.ll_new_rest_menu_list_order -> goOrderMenu()
        }
    }

    override fun onResponse(call: Call<MenuPanResponse>, response: Response<MenuPanResponse>) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        // With a null body the progress bar is hidden, but the list, order number and count stay
        // as they were.
        val rsp = response.body() ?: return

        // 대표 메뉴(음식, 주류, 음료) 다음에 메뉴 그룹
        val list = ArrayList<MenuPanItem>()
        // The result is ordered food, liquor and drink best items, then the grouped menu. A
        // missing best_list leaves only the grouped menu.
        rsp.req.best_list?.let { best ->
            for (item in best.food + best.liquor + best.drink) {
                // The header flag is set on the response objects themselves and tells the adapter
                // these rows are best items.
                item.isHeader = true
                list.add(item)
            }
        }
        list.addAll(rsp.req.menu)

        // 열려 있는 주문서
        val order = rsp.order ?: ArrayList()
        // Only the first open order's number is used; with no open order, the previous number is
        // kept.
        if (order.isNotEmpty()) necessaryMenuInfo.strOrderNo = order[0].order_no
        // Amounts that are not numbers count as 1; for example, "2", "x" and "3" give 6.
        val cnt = order.sumOf { it.amount.toIntOrNull() ?: 1 }
        findViewById<TextView>(R.id.tv_new_rest_menu_list_order).text = getString(R.string.s7564) + " (" + cnt + ")"

        val recyclerView = findViewById<RecyclerView>(R.id.RecyclerView_new_rest_menu_list)
        findViewById<View>(R.id.tv_new_rest_menu_list_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // The position is saved before the adapter swap and restored after it, so reloading after
        // an add does not jump back to the top.
        val state = recyclerView.layoutManager?.onSaveInstanceState() // 다시 불러온 뒤에도 같은 위치
        recyclerView.adapter = RestMenuGroupListAdapter(this, list, necessaryMenuInfo, "pmenugroup", Glide.with(this))
        recyclerView.layoutManager?.onRestoreInstanceState(state)
    }

    override fun onFailure(call: Call<MenuPanResponse>, t: Throwable) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        t.printStackTrace()
        ToastHelper.showToast(this, getString(R.string.s5143))
    }
}
