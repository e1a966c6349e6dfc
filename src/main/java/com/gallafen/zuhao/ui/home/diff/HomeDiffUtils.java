/*
 * Decides whether home data changed by comparing old and new items position by position with
 * ItemBean.equals; a missing old list or a different size counts as changed.
 */
package com.gallafen.zuhao.ui.home.diff;

import com.gallafen.zuhao.ui.home.bean.ComponentBean;
import com.gallafen.zuhao.ui.home.bean.ItemBean;

import java.util.List;

public class HomeDiffUtils {

    /**
     * newAttrs must be non-null. Old [a, b] against new [a, c] returns true when b.equals(c) is
     * false. The loop keeps going after a mismatch, which leaves the result the same.
     */
    public static boolean isItemListChanged(List<ItemBean> newAttrs, List<ItemBean> oldAttrs) {

        boolean isChanged = true;
        if (oldAttrs != null && oldAttrs.size() == newAttrs.size()) {
            isChanged = false;
            for (int i = 0; i < newAttrs.size(); i++) {
                if (!oldAttrs.get(i).equals(newAttrs.get(i))) {
                    isChanged = true;
                }
            }
        }
        return isChanged;
    }

    /**
     * oldData and both attrs lists must be non-null, since their sizes are read directly; a null
     * newData counts as changed. Items are compared with the old item's equals, so blank fields on
     * the old side are skipped.
     */
    public static boolean isComponentChanged(ComponentBean oldData, ComponentBean newData) {
        boolean isChange = true;
        if (newData != null && newData.getAttrs().size() == oldData.getAttrs().size()) {
            isChange = false;
            for (int i = 0; i < oldData.getAttrs().size(); i++) {
                if (!oldData.getAttrs().get(i).equals(newData.getAttrs().get(i))) {
                    isChange = true;
                }
            }
        }
        return isChange;
    }
}
