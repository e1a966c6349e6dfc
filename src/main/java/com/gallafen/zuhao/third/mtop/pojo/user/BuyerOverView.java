/*
 * Holds two buyer counters, totalBuy and totalCoupon. Both are ints that read 0 until set.
 */
package com.gallafen.zuhao.third.mtop.pojo.user;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BuyerOverView implements IMTOPDataObject {

	private int totalBuy;
	private int totalCoupon;
	
	public int getTotalBuy() {
		return totalBuy;
	}

	public int getTotalCoupon() {
		return totalCoupon;
	}

	public void setTotalBuy(int totalBuy) {
		this.totalBuy = totalBuy;
	}

	public void setTotalCoupon(int totalCoupon) {
		this.totalCoupon = totalCoupon;
	}

}
