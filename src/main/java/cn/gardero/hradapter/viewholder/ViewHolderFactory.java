/*
 * Builds a holder for one view type inside the given parent.
 */
package cn.gardero.hradapter.viewholder;

import android.view.ViewGroup;

public interface ViewHolderFactory<VH extends ViewHolderType> {

    VH create(ViewGroup parent, int viewType);

}
