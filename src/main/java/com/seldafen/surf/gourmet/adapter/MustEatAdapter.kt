/*
 * Lists shops or menus in a RecyclerView from one adapter, with nType choosing the mode. When
 * nType is 120, a row shows an HTML-formatted poi_name, and a tap opens MallRestHome with
 * owner_no. When nType is 405, a row shows menu_name, and a tap opens MustEatMenuList with pick_no
 * and menu_name. onCreateViewHolder inflates one row layout, and onBindViewHolder passes the item
 * at each position to bind, which both fills the row and sets its click listener. For any other
 * nType, bind sets no name, loads no image and leaves taps doing nothing.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.app.widget.CustomViewHolder
import com.seldafen.surf.gourmet.MustEatMenuList
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.mall.MallRestHome
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.util.helper.StringHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import java.util.ArrayList

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

// 둘 중 하나임, 어댑터의 멤버변수 'nType'으로 구분
class MustEatAdapter(
        val mContext : Context,
        val mList : ArrayList<CommShopListItem>,
        val nType : Int,
        val isAppCache : Boolean
) : RecyclerView.Adapter<MustEatAdapter.MustEatListViewHolder>() {

    // 3. 생성된 view를 ViewHolder 생성자의 인자로 전달하면서 ViewHolder 생성
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MustEatListViewHolder {
        // Passing the parent with attachToRoot false applies the row's XML layout params while
        // leaving attachment to RecyclerView.
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_must_eat, parent, false)
        return MustEatListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    // 1. ViewHolder 클래스의 bind 메소드 내에서 이 데이터를 바인딩
    override fun onBindViewHolder(holder: MustEatListViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    /**
     * Inner so that bind and the click listener can read nType, mContext and mList from the
     * adapter.
     */
    inner class MustEatListViewHolder(itemView : View) : CustomViewHolder(itemView) {
        private val mLlMain : LinearLayout = itemView.findViewById(R.id.ll_must_eat_main)
        private val mTvName : TextView = itemView.findViewById(R.id.tv_must_eat_name)
        private val mIvThumbnail : ImageView = itemView.findViewById(R.id.iv_must_eat_thumbnail)

        // 2. bindingAdapter 없이, onBindViewHolder와 같은 효과
        override fun bind(item: CommShopListItem) {
            // nType is fixed for the adapter's life, so every row takes the same branch.
            when (nType) {
                120 -> {
                    mTvName.text = StringHelper.setTextHtml(item.poi_name)
                }
                405 -> {
                    mTvName.text = item.menu_name
                }
            }

            // An empty file_url skips Glide entirely for this row.
            if (item.file_url.isNotEmpty()) {
                when (nType) {
                    120 -> {
                        // CenterCrop runs first, then corners of radius 8 with margin 0 are
                        // rounded on the cropped bitmap; asBitmap decodes the source as a still
                        // bitmap.
                        Glide.with(mContext)
                                .asBitmap().load(item.file_url)
                                .transform(
                                        CenterCrop(),
                                        RoundedCornersTransformation(
                                                8, 0,
                                                RoundedCornersTransformation.CornerType.ALL
                                        )
                                )
                                .into(mIvThumbnail)
                    }
                    405 -> {
                        Glide.with(mContext)
                                .asBitmap().load(item.file_url)
                                .transform(
                                        CenterCrop(),
                                        RoundedCornersTransformation(
                                                8, 0,
                                                RoundedCornersTransformation.CornerType.ALL
                                        )
                                )
                                .into(mIvThumbnail)
                    }
                }

            }

            // 4. itemView에 클릭 설정
            itemView.setOnClickListener {
                // layoutPosition is read when the tap happens, so the item is taken from mList at
                // the row's current layout position rather than the item passed to bind. For
                // example, a row bound at position 3 that has since been laid out at position 2
                // opens mList[2].
                when (nType) {
                    120 -> {
                        val intent = Intent(mContext, MallRestHome::class.java)
                        intent.putExtra("NO" , mList[layoutPosition].owner_no)
                        mContext.startActivity(intent)
                    }
                    // The menu name is sent along with pick_no under "NAME".
                    405 -> {
                        val intent = Intent(mContext, MustEatMenuList::class.java)
                        intent.putExtra("PICK_NO" , mList[layoutPosition].pick_no)
                        intent.putExtra("NAME" , mList[layoutPosition].menu_name)
                        mContext.startActivity(intent)
                    }
                }
            }

        }

        /**
         * This adapter binds only CommShopListItem rows, so this overload does nothing.
         */
        override fun bind(item: MenuPanItem) {

        }

    }
}
