package com.cynenex.app.community.communityModel
