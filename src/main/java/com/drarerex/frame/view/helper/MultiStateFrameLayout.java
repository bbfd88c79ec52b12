/*
 * Frame layout that builds one state panel in code, made of a progress bar, a message and an
 * action button, and layers it over the children inflated into it. Every setter that changes a
 * text, an icon or a support listener, and setViewState, calls refresh. refresh recomputes every
 * child's visibility and the panel's contents from viewState alone. The retry button forwards to
 * the BaseView passed to setRetryListener.
 */
package com.drarerex.frame.view.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.drarerex.frame.R;
import com.drarerex.frame.view.base.BaseView;

/**
 * Shows its own children (content) or one of the screen states on top of them:
 * 0 content, 1 error, 2 loading, 3 retry, 4 no data.
 */
public class MultiStateFrameLayout extends FrameLayout {

    /**
     * Other values are not rejected. refresh treats, say, 7 like an error without a button: the
     * panel is shown with errorText, and the action stays hidden because no listener is picked.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_RETRY = 3;
    public static final int STATE_NO_DATA = 4;

    /**
     * Parsed once per class; STATE_NO_DATA alone uses the grey, and loading hides the message so
     * neither colour shows.
     */
    private static final int ERROR_COLOR = Color.parseColor("#C62828");
    private static final int NO_DATA_COLOR = Color.parseColor("#616161");

    /**
     * Built in the constructor, so setters may call refresh even before inflation finishes.
     */
    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button actionButton;

    private String errorText;
    private String noDataText;
    /**
     * -1 means no icon; refresh passes 0 instead, which setCompoundDrawablesWithIntrinsicBounds
     * takes as none.
     */
    private int noDataIcon = -1;
    /**
     * Only onRetry is called on it. While it is null the retry button is still shown but does
     * nothing.
     */
    private BaseView retryListener;
    private View.OnClickListener supportActionOnError;
    private View.OnClickListener supportActionOnNoData;
    /**
     * Starts as content, but the constructor only hides the panel; the full layout is applied on
     * the first refresh.
     */
    private int viewState = STATE_CONTENT;

    public MultiStateFrameLayout(Context context) {
        this(context, null);
    }

    public MultiStateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorText = context.getString(R.string.error_text);
        noDataText = context.getString(R.string.no_data);

        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        actionButton = new Button(context);
        stateView.addView(progressBar);
        stateView.addView(messageView);
        stateView.addView(actionButton);
        // Added before any XML children, so it starts as the bottom child, which is why
        // onFinishInflate moves it.
        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the state view stays on top of the inflated content
        bringChildToFront(stateView);
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
        refresh();
    }

    public void setErrorText(@StringRes int errorText) {
        // The string is resolved once here; the stored text does not follow later configuration
        // changes.
        setErrorText(getContext().getString(errorText));
    }

    /**
     * The icon above the no-data text; -1 for none.
     */
    public void setNoDataIcon(@DrawableRes int noDataIcon) {
        this.noDataIcon = noDataIcon;
        refresh();
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
        refresh();
    }

    public void setRetryListener(BaseView retryListener) {
        // Does not refresh, because the retry lambda reads this field when tapped and so always
        // uses the latest listener.
        this.retryListener = retryListener;
    }

    public void setSupportActionListenerOnError(View.OnClickListener listener) {
        this.supportActionOnError = listener;
        refresh();
    }

    public void setSupportActionListenerOnNoData(View.OnClickListener listener) {
        this.supportActionOnNoData = listener;
        refresh();
    }

    public void setProgressBarColorResId(@ColorRes int colorRes) {
        // Changes the progress bar directly, so it takes effect at once without refresh.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    /**
     * Whether the state view takes the touches instead of the content below it.
     */
    public void setBackgroundClickable(boolean clickable) {
        // refresh never touches clickability, so this setting survives state changes.
        stateView.setClickable(clickable);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                // INVISIBLE rather than GONE, so the content keeps its size and does not reflow
                // under the panel.
                child.setVisibility(viewState == STATE_CONTENT ? VISIBLE : INVISIBLE);
            }
        }
        // GONE in the content state, so the panel takes no touches there whatever
        // setBackgroundClickable said.
        stateView.setVisibility(viewState == STATE_CONTENT ? GONE : VISIBLE);
        progressBar.setVisibility(viewState == STATE_LOADING ? VISIBLE : GONE);
        messageView.setVisibility(viewState == STATE_LOADING ? GONE : VISIBLE);
        // Every state except no data shows errorText, retry included; in loading the text is set
        // but hidden.
        messageView.setText(viewState == STATE_NO_DATA ? noDataText : errorText);
        messageView.setTextColor(viewState == STATE_NO_DATA ? NO_DATA_COLOR : ERROR_COLOR);
        // An icon appears above the text only in STATE_NO_DATA with a real resource. For example,
        // noDataIcon -1, or STATE_ERROR with any icon, both pass 0 and clear an earlier icon.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, viewState == STATE_NO_DATA && noDataIcon != -1 ? noDataIcon : 0, 0, 0);
        // The button shows only when a listener is picked: always for retry, for error and no data
        // only when their support listener is set, and never for loading or content.
        View.OnClickListener action = null;
        if (viewState == STATE_RETRY) {
            actionButton.setText(R.string.retry);
            action = view -> {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            };
        } else if (viewState == STATE_ERROR) {
            actionButton.setText(R.string.support);
            action = supportActionOnError;
        } else if (viewState == STATE_NO_DATA) {
            actionButton.setText(R.string.support);
            action = supportActionOnNoData;
        }
        // null clears the listener left by the previous state.
        actionButton.setOnClickListener(action);
        actionButton.setVisibility(action != null ? VISIBLE : GONE);
    }
}
