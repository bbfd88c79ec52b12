package com.drarerex.frame.view.fragment.toolbar;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.AccessibilityHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;

/**
 * A fragment that provides toolbar functionality to basefragment
 */

public abstract class BaseToolbarFragment<BaseToolbarFragmentViewT extends BaseToolbarFragmentView,
        BaseToolbarFragmentPresenterT extends BaseToolbarFragmentPresenter<BaseToolbarFragmentViewT>>
        extends BaseFragment<BaseToolbarFragmentViewT, BaseToolbarFragmentPresenterT> implements BaseToolbarFragmentView, Toolbar.OnMenuItemClickListener {

    /**
     * Found in setupViews and configured in wrapView. Null when the layout has no matching view,
     * so setters check it first.
     */
    protected Toolbar toolbar;
    /**
     * Called when navigation icon of toolbar is clicked
     */
    private final View.OnClickListener navigationClickListener = this::onNavigationIconClick;

    /**
     * Called to setup toolbar depending on the structure of the toolbar itself
     *
     * @param toolbar toolbar to setup.
     */
    private void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            //add title
            if (shouldShowTitle()) {
                String title = getTitle();
                if (TextUtilsFrame.isNotEmpty(title)) {
                    // An empty title leaves the toolbar's title unchanged.
                    setToolbarTitle(title);
                }
            } else {
                // Sets an empty string explicitly so that no title text is shown.
                toolbar.setTitle("");
            }


            //add subtitle
            if (hasSubtitle()) {
                String subTitle = getSubtitle();
                if (TextUtilsFrame.isNotEmpty(subTitle)) {
                    toolbar.setSubtitle(subTitle);
                }
            } else {
                toolbar.setSubtitle("");
            }


            // -1 means not set for each of these resources.
            int logoRes = getLogoRes();
            int menuRes = getMenuRes();
            int navigationIconRes = getNavigationIconRes();

            //setLog if logo res is available
            if (logoRes != -1) {
                toolbar.setLogo(logoRes);
            }

            //setup menu and menuItem click listener
            if (menuRes != -1) {
                toolbar.inflateMenu(menuRes);
                // Tinting runs after inflation so the items exist. It does nothing unless
                // shouldTintMenuIcons returns true.
                tintMenuIcons(toolbar.getMenu());
                onCreateOptionsFragmentMenu(toolbar.getMenu());
                toolbar.setOnMenuItemClickListener(this);
            }

            //setup navigation icon and navClick listener
            if (navigationIconRes != -1) {
                toolbar.setNavigationIcon(navigationIconRes);
                // The click listener is attached only together with an icon.
                toolbar.setNavigationOnClickListener(navigationClickListener);
            }

        }
    }

    /**
     * Called when Navigation icon of toolbar is clicked
     *
     * @param view view that is clicked
     */
    private void onNavigationIconClick(View view) {
        onNavigationClick();
    }

    /**
     * Called to setup childViews of the fragment..used when adding toolbar
     *
     * @param v the view
     * @return view with added toolbar.
     */
    @Override
    protected View setupViews(View v) {
        v = super.setupViews(v);
        // wrapView reads this field, so the lookup must happen here before setupToolbar uses it.
        toolbar = findToolbar(v);
        return v;
    }

    @Override
    protected View wrapView(View v) {
        v = super.wrapView(v);

        // Runs after the base wrapView, on the toolbar found in setupViews.
        setupToolbar(toolbar);
        return v;
    }

    /**
     * Called when Navigation icon of toolbar is clicked Does nothing but overriding this method
     * will ensure that you have the functionality of toolbar
     */
    public void onNavigationClick() {
        Logger.debug(className, "onNavigationClick() called");
    }

    /**
     * Called with the toolbar's menu right after it is inflated.
     */
    public void onCreateOptionsFragmentMenu(Menu menu) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Returns logo @DrawableRes that is to be set to toolbar.
     * @return  -1 if no logo is required.
     */
    @DrawableRes
    protected int getLogoRes() {
        return -1;
    }

    /**
     * Returns menu to be inflated with Toolbar
     * @return -1 if no menu is required;
     */
    @MenuRes
    protected int getMenuRes() {
        return -1;
    }

    /**
     * * Returns navigation icon for the toolbar
     * @return -1 if no navigation icon is required;
     */
    @DrawableRes
    protected int getNavigationIconRes() {
        return -1;
    }

    /**
     * Returns the subTitle that will be set to the toolbar
     * @return empty string if subtitle is not required
     */
    protected String getSubtitle() {
        return "";
    }

    /**
     * Returns title that will be set to toolbar
     * @return  getClass().getSimpleName() to show class name as title if title is not provided.
     */
    protected String getTitle() {
        // The default is the runtime subclass name, so each subclass shows its own class name
        // unless it overrides this.
        return this.getClass().getSimpleName();
    }


    protected boolean shouldTintMenuIcons() {
        return false;
    }

    /**
     * @return true if subtitle is required to be showed in toolbar, false otherwise
     */
    protected boolean hasSubtitle() {
        return false;
    }

    /**
     * @return true if title is required to be showed in toolbar, false otherwise
     */
    protected boolean shouldShowTitle() {
        return true;
    }

    /**
     * Called to tint drawable of menuItems of toolbar access this method by using shouldTintMenuIcons
     * method
     */
    public void tintMenuIcons(Menu menu) {
        if (shouldTintMenuIcons()) {
            int itemCount = menu.size();
            for (int i = 0; i < itemCount; i++) {
                MenuItem curMenuItem = menu.getItem(i);
                Drawable curMenuIcon = curMenuItem.getIcon();

                if (curMenuIcon != null) {
                    // SRC_ATOP keeps the icon's alpha and replaces its colour.
                    curMenuIcon.setColorFilter(new PorterDuffColorFilter(ResourceHelper.getColor(R.color
                                    .r),
                            PorterDuff.Mode.SRC_ATOP));
                }

                // Sets the filtered drawable back on the item. Items without an icon get null
                // again.
                curMenuItem.setIcon(curMenuIcon);
            }
        }
    }

    protected void setTitleRes(@StringRes int title) {
        // Resolves the string and then goes through the same path as a plain text title.
        setToolbarTitle(ResourceHelper.getString(title));
    }

    protected void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
            // The accessibility title gets the same text as the visible title.
            AccessibilityHelper.setAccessibilityTitle(toolbar, title, getView());
        }
    }

    protected Toolbar findToolbar(View rootView) {
        return rootView.findViewById(R.id.y);
    }
}
