package no.belbezo.uicore.stateview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallafen.zuhao.R;

/**
 * Shows its content, or in its place an error view (with retry) or an empty view (with an
 * optional button). The two are inflated the first time they are needed.
 */
public class StateView extends FrameLayout {

    public enum ContentState {
        CONTENT, ERROR, EMPTY
    }

    private View errorView;
    private View emptyView;
    private OnClickListener retryListener;
    private OnClickListener emptyButtonListener;
    private ContentState state = ContentState.CONTENT;

    public StateView(Context context) {
        super(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentState getState() {
        return state;
    }

    public void setOnErrorToRetryClickListener(OnClickListener listener) {
        retryListener = listener;
        if (errorView != null) {
            errorView.findViewById(ResourceIds.uikit_error_button).setOnClickListener(listener);
        }
    }

    public void setOnEmptyViewBtnClickListener(OnClickListener listener) {
        emptyButtonListener = listener;
        if (emptyView != null) {
            View button = emptyView.findViewById(ResourceIds.uikit_empty_button);
            button.setOnClickListener(listener);
            button.setVisibility(listener == null ? GONE : VISIBLE);
        }
    }

    public void setState(ContentState state) {
        this.state = state;
        if (state == ContentState.ERROR && errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.uikit_state_error, this, false);
            errorView.findViewById(ResourceIds.uikit_error_button).setOnClickListener(retryListener);
            addView(errorView);
        }
        if (state == ContentState.EMPTY && emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.uikit_state_empty, this, false);
            emptyView.findViewById(ResourceIds.uikit_empty_button).setOnClickListener(emptyButtonListener);
            addView(emptyView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = child == errorView ? state == ContentState.ERROR
                    : child == emptyView ? state == ContentState.EMPTY
                    : state == ContentState.CONTENT;
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /**
     * Shows a state with its texts; for EMPTY, the button shows while it has a listener, and a
     * non-zero btnResId names its text.
     */
    public void showState(ContentState state, String title, String desc, int btnResId) {
        setState(state);
        View view = state == ContentState.EMPTY ? emptyView : state == ContentState.ERROR ? errorView : null;
        if (view == null) {
            return;
        }
        TextView text = view.findViewById(state == ContentState.EMPTY ? ResourceIds.uikit_sub_empty_txt : ResourceIds.uikit_sub_error_txt);
        if (!TextUtils.isEmpty(title)) {
            text.setText(TextUtils.isEmpty(desc) ? title : title + "\n" + desc);
        }
        if (state == ContentState.EMPTY) {
            TextView button = view.findViewById(ResourceIds.uikit_empty_button);
            button.setVisibility(emptyButtonListener == null ? GONE : VISIBLE);
            if (btnResId != 0) {
                button.setText(btnResId);
            }
        }
    }
}
