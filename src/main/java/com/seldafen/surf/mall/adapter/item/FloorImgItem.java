package com.seldafen.surf.mall.adapter.item;

public class FloorImgItem {

}
