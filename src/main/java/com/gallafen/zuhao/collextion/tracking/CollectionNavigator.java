/*
 * Opens web pages inside the app's browser page type. Each method formats a URL whose prefix is
 * the token provider's getToken() value and puts it under the "url" key of a Bundle. It then
 * attaches the caller's result listener and hands the action to Navigation.navigate.
 */
package com.gallafen.zuhao.collextion.tracking;

import cn.belrador.genericframework.basic.IResultListener;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.zuhao.businessbase.nav.Navigation;
import com.gallafen.zuhao.pagetype.PageType;
import com.gallafen.zuhao.services.ServiceRegistry;

public class CollectionNavigator {
    public static void openGoodsDetail(String spmPageType, String goodsId, String gameId, String goodsUniqueTag, IResultListener listener) {
        // String.format places the values into the query without encoding, and a null argument
        // appears as the text null. gameId is sent under the gameCode key, and isNeedRefresh is
        // fixed to 0.
        String url = String.format("%s/goodsDetail?spm=%s&goodsId=%s&gameCode=%s&goodsUniqueTag=%s&isNeedRefresh=0", ServiceRegistry.getTokenProvider().getToken(), spmPageType, goodsId, gameId, goodsUniqueTag);
        Navigation.Action action = PageType.BROWSER_PAGE.toAction();
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.putString("url", url);
        // The action returned by putParams replaces the original, and the listener is then set on
        // that returned action.
        action = action.putParams(bundleBuilder.getBundle());
        action.setResultListener(listener);
        Navigation.navigate(action);
    }
    public static void openSellerHome(String spmPageType, String sellerId, IResultListener listener) {
        // Same flow as openGoodsDetail, with only spm and sellerId in the query.
        String url = String.format("%s/businessHome?spm=%s&sellerId=%s", ServiceRegistry.getTokenProvider().getToken(), spmPageType, sellerId);
        Navigation.Action action = PageType.BROWSER_PAGE.toAction();
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.putString("url", url);
        action = action.putParams(bundleBuilder.getBundle());
        action.setResultListener(listener);
        Navigation.navigate(action);
    }
}
