package com.cynenex.app.rioactivity.RIOSingup.welcomepage

import com.cynenex.app.R
import unnamed.BaseFragment

/** Welcome pager (second page: for restaurants). WelcomePageThree, the last page, leads on to the home screen. */
class WelcomePageViewer1 : BaseFragment(R.layout.welcome_page_one)
