package com.seldafen.surf.adapter.item

/** 마이페이지 그룹 (제목 + 하위 메뉴) */
data class MyPageGroupItem(val strName: String, val subList: ArrayList<MyPageItem>)
