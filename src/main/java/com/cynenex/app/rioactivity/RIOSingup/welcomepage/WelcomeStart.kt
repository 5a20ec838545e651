package com.cynenex.app.rioactivity.RIOSingup.welcomepage

import com.cynenex.app.R
import unnamed.BaseFragment

/** Welcome pager (first page: what the app is). WelcomePageThree, the last page, leads on to the home screen. */
class WelcomeStart : BaseFragment(R.layout.welcome_start)
