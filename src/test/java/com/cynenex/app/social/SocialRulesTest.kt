/*
 * Checks rules that the social screens rely on, each against the test backend under Robolectric:
 * follow and like state on the feed and player, the tab the viewer chose, distance ranking, follow
 * lists, chat pushes, old birth dates, challenge search and archived chats. Accounts, follows,
 * chats and videos are seeded through backend endpoints or fixtures, then screens are built and
 * their text, resources or started intents are awaited. feedHome waits for the second feed answer,
 * because the first answer's pager is replaced. follow writes a follow row shaped as the profile
 * buttons save it. swipeLeft sends a timed run of touch events that ItemTouchHelper reads as a
 * swipe.
 */
package com.cynenex.app.social

import android.app.ActivityManager
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.community.ChallengeListActivity
import com.cynenex.app.community.ChallengeVideoComunity
import com.cynenex.app.community.RioListViewActivity
import com.cynenex.app.fcm.MyFirebaseMessagingService
import com.cynenex.app.followers.FollowersHomeActivity
import com.cynenex.app.message.MessageHomeActivity
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.RioSetting.RioMyProfileActivity
import com.cynenex.app.rioactivity.message.MessageActivity
import com.cynenex.app.rioactivity.message.fragment.AllMessageFragment
import com.cynenex.app.rioactivity.message.fragment.FollowerssFragment
import com.cynenex.app.rioactivity.message.fragment.FollowingFragment
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.VideoPlayerFragment
import java.time.Duration

/** The rules the social jobs rest on, which no job test catches. */
@RunWith(RobolectricTestRunner::class)
class SocialRulesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        Fixture.prepare()
    }

    /**
     * Advances the main looper by a fixed time, 300 ms unless given.
     */
    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Home with its feed in: the feed asks on view creation and again on resume, and the later answer rebuilds the pager. */
    private fun feedHome(): ActivityController<RioHomeActivity> {
        // Only create and start, so the pager built at view creation can be recorded before resume
        // asks for the feed again.
        val home = Robolectric.buildActivity(RioHomeActivity::class.java).create().start()
        fun pager() = home.get().findViewById<ViewPager2>(R.id.view_pager_stories)
        TestBackend.waitUntil { pager()?.adapter != null }
        val first = pager().adapter
        home.postCreate(null).resume().visible()
        // Compares by identity: assertions made before the second answer arrives would read a
        // pager that is about to be thrown away.
        TestBackend.waitUntil { pager().adapter !== first }
        return home
    }

    /** A follow as the profiles' follow buttons save it. */
    private fun follow(by: Fixture.Account, whom: Fixture.Account) {
        // A "RIO" account follows as a restaurant and any other type as a freelancer; a freelancer
        // following a restaurant gives followedByRif with t0100_RioObj.
        val follower = if (by.type == "RIO") """"followedByRio":{"rioId":${by.id}}""" else """"followedByRif":{"rifId":${by.id}}"""
        val target = if (whom.type == "RIO") """"t0100_RioObj":{"rioId":${whom.id}}""" else """"t0041_RifObj":{"rifId":${whom.id}}"""
        // The follower's type is also sent as requestedBy.
        TestBackend.post("api/admin/saveOrUpdateFollows_napp", """{"followId":0,"active":true,"requestedBy":"${by.type}",$follower,$target}""")
    }

    /** A profile's videos, played one by one, show whether the viewer follows that profile. */
    @Test
    fun profileVideosShowTheViewersFollow() {
        val rio = Fixture.signUp("RIO", "Strip", "Kitchen")
        val me = Fixture.signIn(Fixture.rif("Liv"))
        follow(me, rio)
        // as the RIO profile's video tiles (VideosViewAdapter) hand them over
        val base = System.getProperty("cynenex.baseUrl")!!
        // The list of one video as the restaurant profile's video tiles pass it.
        VideoPlayerFragment.videoModel = arrayListOf(VideoModel("Rio dish", base + "api/assets/RIO/${rio.id}/${rio.id}.jpg", "0", rio.name, "", "",
            base + "api/cynenexAssets/v.mp4", "1", "RIO", rio.id.toString()))
        VideoPlayerFragment.yesProfileVideoPlay = true
        val player = Robolectric.buildActivity(VideoHomeActivity::class.java).setup().get()
        // The follow marker appears only once the player has looked up the viewer's follow of that
        // restaurant.
        TestBackend.waitUntil { player.findViewById<View>(R.id.view_following).visibility == View.VISIBLE }
    }

    /** The feed shows the viewer's follow and like, and fills the tab she chose. */
    @Test
    fun homeFeedShowsTheViewersFollowAndLike_andFillsTheSelectedTab() {
        val tag = Fixture.tag()
        val rio = Fixture.signUp("RIO", "Strip", "Kitchen")
        val cook = Fixture.rif("Tab$tag")
        Fixture.video(rio, "Rio dish $tag"); Fixture.video(cook, "Rif knife $tag")
        val me = Fixture.signIn(Fixture.rif("Liv"))
        follow(me, rio)
        val home = feedHome().get()
        Fixture.waitShows(home, "Rio dish $tag")
        TestBackend.waitUntil { home.findViewById<View>(R.id.view_following).visibility == View.VISIBLE }
        // While the follow marker is shown, view_look stays hidden.
        assertEquals(View.GONE, home.findViewById<View>(R.id.view_look).visibility)

        fun heart(a: FragmentActivity) = Fixture.shown(a.window.decorView, R.id.video_heart_img) as ImageView
        // Waits on the resource the heart was drawn from, since the like state arrives after the
        // video is shown.
        fun hearted(a: FragmentActivity, res: Int) = TestBackend.waitUntil { shadowOf(heart(a).drawable).createdFromResId == res }
        hearted(home, R.drawable.white_heart)
        heart(home).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "You liked this video" }
        // One like from her brings the total to 1.
        assertEquals("1", (Fixture.shown(home.window.decorView, R.id.video_player_total_like) as TextView).text.toString())
        // Back on a new home screen her like shows, and a tap takes it back.
        val again = feedHome()
        Fixture.waitShows(again.get(), "Rio dish $tag")
        // A new home reads her like back from the backend and draws the red heart.
        hearted(again.get(), R.drawable.heart_red)
        heart(again.get()).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "You disliked this video" }
        hearted(again.get(), R.drawable.white_heart)

        // "Freelancers" chosen, then home asks for the feed again (on resume): the answer fills that tab.
        again.get().findViewById<View>(R.id.rio_rif_text).performClick()
        val pager = again.get().findViewById<ViewPager2>(R.id.view_pager_stories)
        val shown = pager.adapter
        // The pause and resume make home request the feed again, now with the freelancers tab
        // chosen.
        again.pause().resume()
        TestBackend.waitUntil { pager.adapter !== shown }
        Fixture.waitShows(again.get(), "Tab$tag  Free")
        // Only freelancer videos fill that tab, so the restaurant's video text must be absent.
        assertFalse(Fixture.texts(again.get().window.decorView).any { it.contains("Rio dish $tag") })
    }

    /** The community's nearest restaurants are ranked from where the viewer is. */
    @Test
    fun nearestRestaurantsAreRankedFromTheViewersOwnPlace() {
        val tag = Fixture.tag()
        Fixture.signUp("RIO", business = "Chennai Grill $tag", loc = "13.0827/80.2707")
        Fixture.signUp("RIO", business = "Amarillo Grill $tag", loc = "35.2210/-101.8310")
        // She is about a thousandth of a degree from the Amarillo restaurant (35.2220/-101.8313
        // against 35.2210/-101.8310) and on the far side of the globe from the Chennai one, so
        // Amarillo must rank first.
        Fixture.signIn(Fixture.rif(loc = "35.2220/-101.8313"))
        val home = Fixture.home(R.id.bottom_rio_community)
        home.findViewById<View>(R.id.rio_community_view_all).performClick()
        val list = Robolectric.buildActivity(RioListViewActivity::class.java, Fixture.nextScreen(home)).setup().get()
        val nearest = list.findViewById<RecyclerView>(R.id.nearest_recycler_rif)
        TestBackend.waitUntil { (nearest.adapter?.itemCount ?: 0) > 0 }
        // Laid out so the first row's view holder exists.
        Fixture.layOut(nearest)
        assertEquals("Amarillo Grill $tag",
            nearest.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.rio_comunity_name).text.toString())
    }

    /** A restaurant opens from the followers and the followings list (the Menu's followers count). */
    @Test
    fun aRestaurantOpensFromBothFollowLists() {
        val rio = Fixture.signUp("RIO", business = "Follo Grill ${Fixture.tag()}")
        val me = Fixture.signIn(Fixture.rif("Fern"))
        // Following both ways puts the restaurant in her followers and in her followings.
        follow(me, rio); follow(rio, me)
        // Home is built first because it loads the profile that the follower lists read.
        Robolectric.buildActivity(RioHomeActivity::class.java).setup()
        val lists = Robolectric.buildActivity(FollowersHomeActivity::class.java).setup().get()
        TestBackend.settle()
        // The followings tab is checked first, then the followers tab.
        for (tab in listOf(1, 0)) {
            lists.findViewById<TabLayout>(R.id.message_tab_layout).getTabAt(tab)!!.select()
            idle()
            // The page is found by its fragment type, because both tabs use the same recycler view
            // id.
            val page = lists.supportFragmentManager.fragments.first { if (tab == 1) it is FollowingFragment else it is FollowerssFragment }
            val list = page.requireView().findViewById<RecyclerView>(R.id.all_message_recyclerview1)
            TestBackend.waitUntil { Fixture.rowOf(list, R.id.noti_feed_name, rio.name) != null }
            Fixture.rowOf(list, R.id.noti_feed_name, rio.name)!!.findViewById<View>(R.id.noti_profile_img).performClick()
            val profile = Robolectric.buildActivity(RioProfileViewActivity::class.java, Fixture.nextScreen(lists)).setup().get()
            Fixture.waitShows(profile, rio.name)
        }
    }

    /** The app's own chat push, received in the background, shows its text; its tap opens the chat. */
    @Test
    fun aChatPushShowsItsText_andItsTapOpensTheChat() {
        val rio = Fixture.signUp("RIO", business = "Chez Push")
        val me = Fixture.signIn(Fixture.rif("Pia"))
        // The data part of MessageActivity's push (doSendPNTask), as the device receives it.
        val push = RemoteMessage.Builder("sender@gcm.googleapis.com").setData(mapOf("body" to "Chez Push has sent you a message",
            "click_action" to ".RioHomeActivity", "fcm" to "token", "sound" to "1", "archivedBy" to "RIO", "content_available" to "true",
            "recId" to "${me.userId}###${me.id}", "senderId" to "${rio.userId}###${rio.id}", "title" to "Chat Message", "senderName" to "Chez Push")).build()
        // No running processes makes the service treat the app as in the background, so it posts a
        // notification instead of showing an alert.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(emptyList())    // the app in the background
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push)
        // The last posted notification is the one from this push.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        assertEquals("Chez Push has sent you a message", shadowOf(posted).contentText)

        val tapped = shadowOf(posted.contentIntent).savedIntent
        // The tap intent is tried twice: as the intent that starts home, and delivered to a home
        // that is already running.
        val cold = Robolectric.buildActivity(RioHomeActivity::class.java, tapped).setup()
        val warm = Robolectric.buildActivity(RioHomeActivity::class.java).setup().newIntent(tapped)
        for (home in listOf(cold.get(), warm.get())) {
            // Either way home must start the chat, with the sender's name and restaurant id as
            // extras.
            val chat = Fixture.awaitScreen(home)
            assertEquals(MessageActivity::class.java.name, chat.component!!.className)
            assertEquals("Chez Push", chat.getStringExtra("name"))
            assertEquals(rio.id.toInt(), chat.getIntExtra("hisRID", 0))
        }
    }

    @Test
    fun aPushInTheForegroundShowsItsTextInOneAlert() {
        Fixture.signIn(Fixture.rif("Pia"))
        Robolectric.buildActivity(RioHomeActivity::class.java).setup()
        // Dialogs already shown by home are counted so only the push's dialogs are compared.
        val shown = ShadowDialog.getShownDialogs().size
        val push = RemoteMessage.Builder("sender@gcm.googleapis.com").setData(mapOf("body" to "Your shift starts at 6", "title" to "Offer")).build()
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push)
        shadowOf(Looper.getMainLooper()).idle()
        // distinct merges the same dialog shown more than once; the list must still hold exactly
        // one alert text.
        assertEquals(listOf("Your shift starts at 6"),
            ShadowDialog.getShownDialogs().drop(shown).distinct().map { it.findViewById<TextView>(R.id.txt_message)!!.text.toString() })
    }

    /** A birth date before 1970 is kept as a date (the owner's account profile, Settings' "My profile"). */
    @Test
    fun aBirthDateBefore1970ReadsBack() {
        Fixture.signIn(Fixture.rio(docs = false, paid = false))
        val profile = Robolectric.buildActivity(RioMyProfileActivity::class.java).setup().get()
        Fixture.waitShows(profile, "Ann")
        profile.findViewById<EditText>(R.id.firstNameInfo).setText("Annette")
        profile.findViewById<View>(R.id.user_dob_info).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1965, 2, 7) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        profile.findViewById<View>(R.id.user_update_profile).performClick()
        // Home is built from the intent the profile started after saving.
        Robolectric.buildActivity(RioHomeActivity::class.java, Fixture.awaitScreen(profile)).setup()
        // Home's reload of the account confirms the save has reached the backend.
        TestBackend.waitUntil { Appcontroller.getInstance().getFirstName() == "Annette" }    // home has reloaded the account
        // A fresh profile screen must read the date back from the stored account.
        Fixture.waitShows(Robolectric.buildActivity(RioMyProfileActivity::class.java).setup().get(), "1965-07-03")
    }

    /** A search under a challenge that matches nothing lists nothing. */
    @Test
    fun aChallengeSearchWithoutAMatchListsNothing() {
        val tag = Fixture.tag()
        // A video under challenge 1, which the list shows as "Signature Dish".
        Fixture.video(Fixture.signUp("RIO", business = "Chal $tag"), "sig$tag", challenge = 1)
        val challenges = Robolectric.buildActivity(ChallengeListActivity::class.java).setup().get()    // the community tab's "view all"
        val rows = challenges.findViewById<RecyclerView>(R.id.video_challenges_recyler)
        TestBackend.waitUntil { Fixture.rowOf(rows, R.id.chellange_name_text, "Signature Dish") != null }
        Fixture.rowOf(rows, R.id.chellange_name_text, "Signature Dish")!!.performClick()
        val videos = Robolectric.buildActivity(ChallengeVideoComunity::class.java, Fixture.nextScreen(challenges)).setup().get()
        val list = videos.findViewById<RecyclerView>(R.id.video_challenges_recyler)
        // Waiting for the first adapter means every later replacement comes from a search.
        TestBackend.waitUntil { list.adapter != null }       // the screen's own list first: each change after it answers a search
        fun search(text: String): Int {
            val before = list.adapter
            videos.findViewById<EditText>(R.id.community_video_search_edit_text).setText(text)
            // Each search replaces the adapter, so the new count is read only after that swap.
            TestBackend.waitUntil { list.adapter !== before }
            return list.adapter!!.itemCount
        }
        assertEquals(1, search("sig$tag"))
        // A term that matches nothing must empty the list.
        assertEquals(0, search("zzqq$tag"))
    }

    /** A chat archived by the restaurant stays in the freelancer's inbox (the Menu's messages card). */
    @Test
    fun aChatArchivedOnOneSideStaysInTheOthersInbox() {
        val rio = Fixture.signUp("RIO", business = "Arch Bistro ${Fixture.tag()}")
        val rif = Fixture.rif("Ari")
        // The chat index row NewService saves with the first message.
        TestBackend.post("api/chat/saveOrUpdateChat_napp", """{"chatId":0,"chatText":"Hello there","from":"RIF","to":"RIO","t0041Rif":{"rifId":${rif.id}},
            "t0100Rio":{"rioId":${rio.id}},"fromUser":{"user_Id":${rif.userId}},"toUser":{"user_Id":${rio.userId}},"active":true}""")
        Fixture.signIn(rio)
        val inbox = Robolectric.buildActivity(MessageHomeActivity::class.java).setup().get()
        val list = inbox.supportFragmentManager.fragments.first { it is AllMessageFragment }.requireView().findViewById<RecyclerView>(R.id.all_message_recyclerview1)
        TestBackend.waitUntil { Fixture.rowOf(list, R.id.textView149, "Ari Free") != null }
        // Swiping the row left archives the chat for the restaurant.
        swipeLeft(list, Fixture.rowOf(list, R.id.textView149, "Ari Free")!!)
        // The restaurant's inbox must be empty after the archive.
        TestBackend.waitUntil { list.adapter!!.itemCount == 0 }

        Fixture.signIn(rif)
        // The freelancer still sees the chat under the restaurant's name.
        Fixture.waitShows(Robolectric.buildActivity(MessageHomeActivity::class.java).setup().get(), rio.name)
    }

    /** A finger drawn leftwards across [row], as ItemTouchHelper reads a swipe. */
    private fun swipeLeft(list: RecyclerView, row: View) {
        // row.top is relative to the list, which receives the events, so y falls in the middle of
        // the row.
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        var t = down
        // Every event shares the down time and moves its event time on by 16 ms, so
        // ItemTouchHelper sees a timed drag.
        fun send(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, t, action, x, y, 0).also { t += 16 })
        send(MotionEvent.ACTION_DOWN, 1000f)
        // From 980 down to 60 in steps of 40 gives 24 moves, ending where ACTION_UP lands.
        for (x in 980 downTo 60 step 40) send(MotionEvent.ACTION_MOVE, x.toFloat())
        send(MotionEvent.ACTION_UP, 60f)
        // A full second lets the swipe animation and its removal callback finish.
        idle(1000)
    }
}
