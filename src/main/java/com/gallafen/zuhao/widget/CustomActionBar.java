/*
 * Provides a title bar view inflated from a layout. It has a back button, a title that gives way
 * to a search field, and a right-hand menu with share and more buttons. Setters return the bar for
 * chaining and re-run the title width calculation when they change what is visible. Typing in the
 * search field swaps the menu for search and clear buttons, and a share tap sends either a
 * structured payload to a share screen or plain text.
 */
package com.gallafen.zuhao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gallafen.base.utils.ScreenUtils;
import com.gallafen.base.utils.StringUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.share.ShareHelper;
import com.gallafen.zuhao.ui.MyShareActivity;

public class CustomActionBar extends LinearLayout implements TextWatcher, View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    private ImageView shareButton;
    private ViewHandler moreMenu;
    private ImageView moreButton;
    private EditText searchEdit;
    private TextView searchButton;
    private View clearButton;
    private View menuLayout;
    private View searchLayout;
    private View rightLayout;
    private String shareUrl;

    private Context context;

    public CustomActionBar(Context context) {
        super(context);
        initViews();
    }

    public CustomActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        context = getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with this bar as the parent, so the layout's views become children of the bar
        // and are found through contentView.
        View contentView = layoutInflater.inflate(R.layout.layout_custom_actionbar, this);

        backButton = (ImageView)contentView.findViewById(R.id.iv_back);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        shareButton = (ImageView)contentView.findViewById(R.id.iv_share);
        moreButton = (ImageView)contentView.findViewById(R.id.iv_more);
        searchEdit = (EditText)contentView.findViewById(R.id.et_search);
        searchButton = (TextView) contentView.findViewById(R.id.tv_search);
        clearButton = contentView.findViewById(R.id.iv_clean);
        menuLayout = contentView.findViewById(R.id.lv_menu);
        searchLayout = contentView.findViewById(R.id.lv_search);
        rightLayout = contentView.findViewById(R.id.lv_right);

        // The back button gets a listener only through setBackClickListener.
        clearButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
    }

    public CustomActionBar setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        // Title and search field take the same space, so showing the title hides the search
        // layout.
        searchLayout.setVisibility(View.GONE);
        titleView.setText(title);

        adjustTitleWidth();
        return this;
    }

    private void adjustTitleWidth() {
        // Posted so the widths are read after layout, when they are measured. The title gets the
        // screen width minus twice the wider side, which keeps it centred: e.g. a 1080 px screen,
        // a 120 px back button and a 200 px right side give 1080 - 400 = 680 px.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                int maxW = Math.max(backButton.getWidth(), rightLayout.getWidth());

                titleView.setWidth(ScreenUtils.getScreenWidth(context) - (2 * maxW));
            }
        });
    }

    public CustomActionBar setBackClickListener(OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
        return this;
    }

    public CustomActionBar setShareUrl(String url) {
        shareUrl = url;
        // Both the menu layout and the share button are made visible; because this can change the
        // right side's width, the title width is recomputed.
        menuLayout.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        adjustTitleWidth();
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows the search and clear buttons and hides the menu. Emptying the
        // field, including through the clear button, restores the menu.
        if (s.toString().length() > 0) {
            searchButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
        }
    }

    // TODO: moreMenu
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                if (moreMenu != null) {
                    moreMenu.processView(moreButton);
                }
                break;
            case R.id.iv_clean:
                // Setting empty text fires afterTextChanged, which hides the search and clear
                // buttons again.
                searchEdit.setText("");
                break;
            case R.id.iv_share:
                // A null or empty shareUrl makes the tap do nothing. A value starting with "{"
                // goes to MyShareActivity as a structured payload; anything else is shared as
                // plain text.
                if (StringUtils.isNotEmpty(shareUrl)) {
                    if (shareUrl.startsWith("{")) {
                        ShareHelper.startShareActivity(context, MyShareActivity.class, shareUrl);
                    } else {
                        ShareHelper.shareText(context, shareUrl);
                    }
                }
                break;
        }
    }
}
