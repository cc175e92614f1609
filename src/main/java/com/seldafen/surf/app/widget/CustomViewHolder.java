package com.seldafen.surf.app.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

/**
 * ViewHolder of the shop and menu lists: each holder binds the item kind of its list.
 */
public abstract class CustomViewHolder extends RecyclerView.ViewHolder {

    public CustomViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(CommShopListItem item);

    public abstract void bind(MenuPanItem item);
}
