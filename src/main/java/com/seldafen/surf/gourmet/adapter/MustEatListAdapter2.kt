/*
 * Shows a list of shop-menu entries as rows with a name and a rounded thumbnail, and opens the
 * MustEatMenuList screen when a row is tapped. onCreateViewHolder inflates each row.
 * onBindViewHolder hands the entry at the row's position to the holder's bind, which sets the
 * text, loads or clears the image, and installs the click listener. The adapter and its holders
 * share mList, which is read again at click time.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.app.widget.CustomViewHolder
import com.seldafen.surf.gourmet.MustEatMenuList
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import java.util.ArrayList

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MustEatListAdapter2(
        val mContext : Context,
        val mList : ArrayList<CommShopListItem>
) : RecyclerView.Adapter<MustEatListAdapter2.MustEatListViewHolder>() {

    // 3. 생성된 view를 ViewHolder 생성자의 인자로 전달하면서 ViewHolder 생성
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MustEatListViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params apply.
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_must_eat_list, parent, false)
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
     * Declared inner so the holder can reach the adapter's mContext and mList.
     */
    inner class MustEatListViewHolder(itemView : View) : CustomViewHolder(itemView) {
        private val mFlMain = itemView.findViewById<FrameLayout>(R.id.fl_must_eat_list_main)
        private val mTvName = itemView.findViewById<TextView>(R.id.tv_must_eat_list_name)
        private val mIvThumbnail = itemView.findViewById<ImageView>(R.id.iv_must_eat_list_thumbnail)

        // 2. bindingAdapter 없이, onBindViewHolder와 같은 효과
        override fun bind(item: CommShopListItem) {
            mTvName.text = item.menu_name

            // With an empty URL the else branch clears any pending or finished load, so a recycled
            // row does not keep showing an earlier entry's image.
            if (item.file_url.isNotEmpty()) {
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
            } else {
                Glide.with(mContext).clear(mIvThumbnail)
                mIvThumbnail.setImageDrawable(null)
            }

            // 4. itemView에 클릭 설정
            itemView.setOnClickListener {
                val intent = Intent(mContext, MustEatMenuList::class.java)
                // Reads from mList at layoutPosition when tapped, not from the bound item, so the
                // extras follow whichever entry the row shows at click time.
                intent.putExtra("PICK_NO" , mList[layoutPosition].pick_no)
                intent.putExtra("NAME" , mList[layoutPosition].menu_name)
                mContext.startActivity(intent)

            }

        }

        override fun bind(item: MenuPanItem) {

        }

    }
}
