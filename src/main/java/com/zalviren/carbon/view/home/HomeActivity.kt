/*
 * Activity defined only by its layout and a builder. Its companion hands out the home Dagger
 * subcomponent from the application's component, and the chat screens extend that subcomponent.
 */
package com.zalviren.carbon.view.home

import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.base.BaseView
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.dagger.controller.home.HomeSubComponent

/**
 * The launcher screen: a container the app's screens open in.
 */
class HomeActivity : BaseActivity<BaseView, BaseActivityPresenter<BaseView>>() {

    override fun getLayoutId(): Int = R.layout.activity_home

    class Builder : BaseActivity.CoreBuilder<Builder, HomeActivity>() {
        override fun getActivityClass(): Class<HomeActivity> = HomeActivity::class.java
    }

    companion object {
        @JvmStatic
        fun getHomeComponent(): HomeSubComponent = CarbonApp.getInstance().appComponent.homeComponent()
    }
}
