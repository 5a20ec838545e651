package com.cynenex.app.rioactivity.RIOSingup.welcomepage

import com.cynenex.app.R
import unnamed.BaseFragment

/** Welcome pager (third page: for freelancers and foodies). WelcomePageThree, the last page, leads on to the home screen. */
class WelcomePageViewTwo : BaseFragment(R.layout.welcome_page_two)
