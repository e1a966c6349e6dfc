/*
 * Created once in each ItemViewHolder constructor, from the item view's context and the view
 * itself.
 */
package cn.gardero.hradapter.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class ViewHolderInitializer {

    public ViewHolderInitializer(Context context, View itemView) {
        new SparseArray<View>();
    }
}
