/*
 * Shows a list of shops in a RecyclerView, with an optional trailing footer row that holds a
 * progress view. Item count, view type and footer position all derive from mList.size and
 * isShowFooter, and when shown the footer occupies position mList.size. onBindViewHolder fills
 * only shop rows. It always hides price, category, date and report fields, and it sets name,
 * region, hours and payment icons from string fields where "1" means enabled.
 */
package com.seldafen.surf.fragment.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldafen.surf.R
import com.seldafen.surf.shop.adapter.item.CommShopListItem

class BrandShopListAdapter2(
    val context: Context,
    val mList: ArrayList<CommShopListItem>,
    var isShowFooter: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type 1 inflates a shop row, and any other type inflates the footer. Inflating with a
     * null parent means the XML root's layout params are not applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CONTENT) {
            val view: View = View.inflate(context, R.layout.row_shop_list, null)
            BrandShopListHolder(view)
        } else {
            val view = View.inflate(context, R.layout.custom_footer, null)
            ProgressHolder(view)
        }
    }

    /**
     * For example, 10 shops with the footer shown give 11 positions, and the last one is the
     * footer.
     */
    override fun getItemCount(): Int {
        return if(isShowFooter){
            mList.size + 1
        } else{
            mList.size
        }

    }

    /**
     * The footer test runs only while isShowFooter is true, because without the footer position
     * mList.size is never requested.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isShowFooter && isPositionFooter(position)) {
            VIEW_TYPE_FOOTER
        } else {
            VIEW_TYPE_CONTENT
        }
    }

    /**
     * These are declared below their use, but as instance properties they are set during
     * construction, before RecyclerView calls any method.
     */
    private val VIEW_TYPE_FOOTER = 0
    private val VIEW_TYPE_CONTENT = 1

    /**
     * True only for the slot just after the last shop.
     */
    fun isPositionFooter(position: Int): Boolean{
        return position == mList.size
    }

    /**
     * Only flips the flag and sends no notification, so the footer row stays on screen until the
     * adapter is told of a change.
     */
    fun hideFooter(){
        isShowFooter = false
    }

    /**
     * Looks up every row view once per holder, so binding does not repeat findViewById.
     */
    class BrandShopListHolder(view: View) : RecyclerView.ViewHolder(view) {

        var mLlTourFavor : LinearLayout = view.findViewById(R.id.ll_shop_list_tour_favor)
        var mLlReportPriceError: LinearLayout = view.findViewById(R.id.ll_shop_list_report_price_error)
        var mTvName: TextView = view.findViewById(R.id.tv_shop_list_name)
        var mTvNameLocal: TextView = view.findViewById(R.id.tv_shop_list_name_local)
        var mTvPrice: TextView = view.findViewById(R.id.tv_shop_list_price)
        var mTvTaxPrice: TextView = view.findViewById(R.id.tv_shop_list_tax_price)
        var mTvCategory: TextView = view.findViewById(R.id.tv_shop_list_category)
        var mTvCityName: TextView = view.findViewById(R.id.tv_shop_list_region_name)
        var mTvDate: TextView = view.findViewById(R.id.tv_shop_list_date)
        var mTvBusinessHour: TextView = view.findViewById(R.id.tv_shop_list_business_hour)
        var mTvTipCnt: TextView = view.findViewById(R.id.tv_shop_list_tip_cnt)
        var mIvTax: ImageView = view.findViewById(R.id.iv_custom_option_icon_tax_free)
        var mIvCard: ImageView = view.findViewById(R.id.iv_custom_option_icon_card)
        var mIvUnionPay: ImageView = view.findViewById(R.id.iv_custom_option_icon_unipay)
        var mIvAliPay: ImageView = view.findViewById(R.id.iv_custom_option_icon_alipay)
        var mIvWeChatPay: ImageView = view.findViewById(R.id.iv_custom_option_icon_wechatpay)
        var mIvTourFavor: ImageView  = view.findViewById(R.id.iv_shop_list_tour_favor)
        var mIvReportPriceError: ImageView  = view.findViewById(R.id.iv_shop_list_report_price_error)


    }

    /**
     * The footer holder binds no data.
     */
    class ProgressHolder(v: View) : RecyclerView.ViewHolder(v)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        /**
         * Footer holders skip binding entirely.
         */
        if (holder is BrandShopListHolder) {
            // Data 셋팅
            val item = mList[position]
            // The tag stores the adapter position so a click handler on the favor area can find
            // the item. It is reset on each bind because holders are recycled.
            holder.mLlTourFavor.tag = position
            // These views are hidden on every bind, so no recycled row shows them.
            holder.mLlReportPriceError.visibility = View.GONE
            holder.mTvPrice.visibility = View.GONE
            holder.mTvTaxPrice.visibility = View.GONE
            holder.mTvCategory.visibility = View.GONE

            // 매장명 셋팅
            if (item.poi_name.length > 0) {
                holder.mTvName.visibility = View.VISIBLE
                // Html.fromHtml renders markup and entities contained in the name.
                holder.mTvName.text = Html.fromHtml(item.poi_name)
            } else {
                holder.mTvName.visibility = View.GONE
            }

            // 매장명 셋팅 (로컬)
            if (item.local_poi_name.length > 0) {
                holder.mTvNameLocal.visibility = View.VISIBLE
                holder.mTvNameLocal.text = Html.fromHtml(item.local_poi_name)
            } else {
                holder.mTvNameLocal.visibility = View.GONE
            }

            // 영업시간
            if (item.business_hour.length > 0) {
                holder.mTvBusinessHour.visibility = View.VISIBLE
                holder.mTvBusinessHour.text = item.business_hour
            } else {
                holder.mTvBusinessHour.visibility = View.GONE
            }

            // 팁 개수
            val strCnt = if (item.tip_cnt.length > 0) item.tip_cnt else "0"
            holder.mTvTipCnt.setText(context.getString(R.string.s6913) + " " + strCnt + context.getString(R.string.s6743))

            // 지역 셋팅
            if (item.region_name.length > 0) {
                holder.mTvCityName.visibility = View.VISIBLE
                // The distance text comes first. Concatenating the Spanned from fromHtml into a
                // String drops any styling.
                holder.mTvCityName.text = item.distance_txt + " " + Html.fromHtml(item.region_name)
            } else {
                holder.mTvCityName.visibility = View.GONE
            }

            // ETC 관련 항목 셋팅
            holder.mTvDate.visibility = View.GONE

            // 투어 선정 매장 아이콘 셋팅
            holder.mIvTourFavor.isSelected = item.is_tour_shop == "1"

            // 옵션 아이콘 셋팅
            holder.mIvTax.isSelected = item.use_tax == "1"
            holder.mIvCard.isSelected = item.use_card == "1"
            holder.mIvAliPay.isSelected = item.use_alipay == "1"
            holder.mIvWeChatPay.isSelected = item.use_wechatpay == "1"
            holder.mIvUnionPay.isSelected = item.use_unionpay == "1"

        }
    }



}
