/*
 * Base for the collection tab pages. It owns one loading dialog, created with the root view and
 * dismissed and dropped in onDestroyView. showContent, showError and showEmpty all hide the
 * dialog, so every load outcome closes it. showLoading is routed to that dialog.
 */
package com.gallafen.zuhao.collextion;

import android.app.Dialog;

import com.gallafen.zuhao.businessbase.ui.template.TemplateListFragment;
import com.gallafen.zuhao.businessbase.ui.template.core.TemplateModel;
import com.gallafen.zuhao.services.ServiceRegistry;

public abstract class TemplateCollectionSubFragment<Model extends TemplateModel> extends TemplateListFragment<Model> {

    Dialog loadingDialog;

    @Override
    public void onRootViewCreated() {
        super.onRootViewCreated();
        loadingDialog = ServiceRegistry.getDialogFactory().createDialog(getContext(), "");
    }

    @Override
    public void onDestroyView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showContent() {
        super.showContent();
        hideLoading();
    }

    @Override
    public void showError() {
        super.showError();
        hideLoading();
    }

    /**
     * hide keeps the dialog for reuse; it is dismissed only when the view is destroyed.
     */
    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    public void showLoading() {
        showLoadingDialog();
    }

    protected void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void showEmpty(String emptyContent, String tip, int type) {
        super.showEmpty(emptyContent, tip, type);
        hideLoading();
    }
}
