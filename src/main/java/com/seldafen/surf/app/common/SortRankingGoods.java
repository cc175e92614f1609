package com.seldafen.surf.app.common;

import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.Comparator;

public class SortRankingGoods implements Comparator<Object> {
	@Override
	public int compare(Object objectFir, Object objectSec) {
		String seqFir = ((GoodsItem)objectFir).getDesc2();
		String seqSec = ((GoodsItem)objectSec).getDesc2();
		// sec가 클 때, return (-1) 을 해야 오름차순이 됨
		return seqFir.compareTo(seqSec);
	}
}
