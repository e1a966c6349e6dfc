/*
 * Loads pages of Seller entries through the uploader service's pickImages call and parses the
 * Bundle's "data" string with Seller.listfromJson. After parsing it updates PagingState and clears
 * the selection on page 1. It also flags the first item of page 1 and the last item of the final
 * page so the list can tell where its edges are. removeSelected passes the selected ids to
 * uploadFiles.
 */
package com.gallafen.zuhao.collextion.edit;

import android.os.Bundle;

import app.util2.BundleUtils;
import app.util2.Callback;
import com.gallafen.zuhao.businessbase.ui.template.core.DataCallback;
import com.gallafen.zuhao.collextion.pojo.Seller;
import com.gallafen.zuhao.services.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

public class SellerCollectionLoader extends CollectionLoader<Seller> {
    @Override
    protected void fetchPage(final boolean refresh, final int pageNo, int pageSize, final DataCallback<List<Seller>, Void> callback) {
        // The first argument is always false here, whatever refresh holds.
        ServiceRegistry.getUploader().pickImages(false, pageNo, pageSize, new Callback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                if (callback != null) {
                    // As in the goods loader, the refresh parameter is shadowed, and only page 1
                    // counts as a refresh.
                    boolean refresh = (pageNo == 1 ? true : false);
                    String json = BundleUtils.getStringOrNull(data, "data");
                    parseSellers(refresh, json, callback);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(errorCode), errorMsg);
                }
            }
        });
    }

    void parseSellers(final boolean refresh, String json, final DataCallback<List<Seller>, Void> callback) {
        Seller.listfromJson(json, this.getSelection().isEditing(), false, new Seller.OnSellerListLoaded() {
            @Override
            public void onResult(int pageNo, int curPage, int totalPage, int total, List<Seller> list) {
                // Must run before the hasMore check below, which reads the flag this call sets.
                getPaging().updatePage(pageNo, total);
                if (refresh && getSelection() != null) {
                    getSelection().clearSelection();
                }
                // Only a page-1 result marks its first element; later pages never do.
                if (refresh && list != null && list.size() > 0) {
                    list.get(0).isFirstItem = true;
                }
                // When this page is the last one, its final element gets isLastItem: pageNo 3 with
                // total 3 marks the last entry of that page.
                if (!getPaging().isHasMoreData()) {
                    if (list != null && list.size() > 0){
                        list.get(list.size()-1).isLastItem = true;
                    }
                }
                callback.onSuccess(list, null);
            }
        });
    }

    public void removeSelected(Callback<ArrayList<String>> callback) {
        // An empty selection reaches uploadFiles as null.
        ServiceRegistry.getUploader().uploadFiles(getSelection().getSelectedIds(), callback);
    }
}
