/*
 * Wraps a SafeDialog that shows download progress as a bar and a percentage. setProgress may be
 * called from any thread: it forwards only values above the last shown one and updates the views
 * on the UI thread. When built non-cancelable, tapping the content at 100% installs the APK at the
 * path given to setFilePath.
 */
package com.gallafen.zuhao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallafen.base.utils.ApkInstallUtils;
import com.gallafen.base.utils.ThreadUtils;
import com.gallafen.zuhao.R;

public class UpgradeProgressDialog {

    private ProgressBar progressBar;
    private TextView progressText;
    private SafeDialog dialog;
    private Context context;
    private String filePath;
    /**
     * Highest progress shown so far; values at or below it are ignored.
     */
    private int lastProgress = 0;

    public UpgradeProgressDialog(final Context context, boolean isCancel){
        this.context = context;
        this.dialog = new SafeDialog(context, R.style.dialog);
        View contentview = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_progress, null);
        dialog.setContentView(contentview);
        dialog.setCancelable(isCancel);
        progressBar = contentview.findViewById(R.id.progressbar);
        progressText = contentview.findViewById(R.id.tv_progress);
        // Only a non-cancelable dialog gets the tap-to-install handler, which does nothing until
        // the bar reads 100.
        if (!isCancel){
            contentview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressBar.getProgress() == 100){
                        // The path is read at tap time, so setFilePath must be called before the
                        // user taps.
                        ApkInstallUtils.install(context, getFilePath());
                    }
                }
            });
        }
    }

    public void show(){
        // show and dismiss both do nothing while the Activity is finishing.
        if (context instanceof  Activity){
            if ((((Activity) context).isFinishing())) {
                return;
            }
        }
        if (dialog != null){
            dialog.show();
        }
    }

    public String getFilePath(){
        return filePath;
    }

    public void setProgress(final int progress){
        // Example: after 40 is shown, a call with 40 or 35 is dropped and 41 posts an update.
        // lastProgress changes only when the posted runnable runs, so calls made before then
        // compare against the older value.
        if (progressText != null && progress > lastProgress){
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    progressText.setText(progress + "%");
                    lastProgress = progress;
                }
            });
        }
    }

    public void dismiss(){
        if (context instanceof  Activity){
            if ((((Activity) context).isFinishing())) {
                return;
            }
        }
        if (dialog != null){
            dialog.dismiss();
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
