/*
 * Holds two seller counters, goodsCount and orderCount. Both are ints that stay 0 until set,
 * mirroring the shape of BuyerOverView.
 */
package com.gallafen.zuhao.third.mtop.pojo.user;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SellerOverView implements IMTOPDataObject {

	private int goodsCount;
	private int orderCount;
	
	public int getGoodsCount() {
		return goodsCount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

}
