/*
 * Loads pages of Goods through the uploader service's pickFiles call, which returns a Bundle whose
 * "data" string Goods.listfromJson parses. Parsing takes the current edit flag. Its result updates
 * the shared PagingState and, for page 1, empties the selection before the list reaches the
 * caller. deleteSelected sends the selected ids to uploadImages with the caller's callback.
 */
package com.gallafen.zuhao.collextion.edit;

import android.os.Bundle;

import app.log.TtgLog;
import app.util2.BundleUtils;
import app.util2.Callback;
import com.gallafen.zuhao.businessbase.ui.template.core.DataCallback;
import com.gallafen.zuhao.collextion.pojo.Goods;
import com.gallafen.zuhao.services.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

public class GoodsCollectionLoader extends CollectionLoader<Goods> {
    @Override
    protected void fetchPage(final boolean refresh, final int pageNo, int pageSize, final DataCallback<List<Goods>, Void> callback) {
        // The refresh flag is forwarded as given, but in this class the page-1 check below decides
        // whether the selection is cleared.
        ServiceRegistry.getUploader().pickFiles(refresh, pageNo, pageSize, new Callback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                if (callback != null) {
                    // Shadows the refresh parameter, so only the page number decides: page 1 gives
                    // true and page 3 gives false.
                    boolean refresh = (pageNo == 1 ? true : false);
                    String json = BundleUtils.getStringOrNull(data, "data");
                    parseGoods(refresh, json, callback);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    // Error codes are turned into strings, so 500 becomes "500".
                    callback.onFailure(String.valueOf(errorCode), errorMsg);
                }
            }
        });
    }

    /**
     * Called from onSuccess only after callback was checked, so callback is not null-checked again
     * here.
     */
    void parseGoods(final boolean refresh, String json, final DataCallback<List<Goods>, Void> callback) {
        Goods.listfromJson(json, this.getSelection().isEditing(), false, new Goods.OnGoodsListLoaded() {
            @Override
            public void onResult(int pageNo, int curPage, int totalPage, int total, List<Goods> list) {
                if (refresh && getSelection() != null) {
                    getSelection().clearSelection();
                }
                // Stores the page number reported by the parser, not the one requested, so the
                // next loadMore continues from it.
                getPaging().updatePage(pageNo, total);
                callback.onSuccess(list, null);
            }
        });
    }

    public void deleteSelected(final Callback<ArrayList<String>> callback) {
        // getSelectedIds yields null when nothing is selected, and that null is passed to
        // uploadImages unchanged.
        TtgLog.debug(GoodsCollectionLoader.class.getSimpleName() + ": delSelectedList PRIVATE_COLLECTION_EDITING_STATUS_CHANGE");
        // 移除收藏
        ServiceRegistry.getUploader().uploadImages(getSelection().getSelectedIds(), callback);
    }
}
