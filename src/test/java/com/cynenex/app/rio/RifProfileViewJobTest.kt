/*
 * Seeds a RIF's profile through backend posts: job interests, two photos, two videos,
 * availability, two work experiences and two ratings from restaurants. It then signs in a
 * restaurant and opens RifProfileView. Tabs are reached by index, 0 to 5, and each must come to
 * show what was seeded. A photo click must start ImagefullviewActivity, and the reviews tab must
 * still load after a recreate. The shows helper waits until a page's laid-out texts include every
 * expected string.
 */
package com.cynenex.app.rio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.rioactivity.discoverrif.ImagefullviewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifAvailabilityFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifPhotosFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifResumeFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifReviewsFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifVideosFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifWorkExperienceFragment
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 23: a restaurant views a freelancer's profile and its tabs. */
@RunWith(RobolectricTestRunner::class)
class RifProfileViewJobTest {
    @Before fun setUp() { Fixture.prepare() }

    /** Runs the main looper until the page shows every one of [texts]. */
    private fun shows(page: View, vararg texts: String) =
        TestBackend.waitUntil { Fixture.layOut(page); Fixture.texts(page).containsAll(texts.toList()) }

    @Test
    fun job23_rioSeesTheFreelancersInterestsPicturesVideosAvailabilityResumeAndReviews() {
        val rif = Fixture.rif()
        // What the freelancer's own profile tabs saved, with the bodies they post.
        TestBackend.post("api/rif/saveOrUpdateRifJobAssoc_napp", listOf(1, 2).joinToString(",", "[", "]") {
            """{"jobId":0,"rifObj":{"rifId":${rif.id}},"jobObj":{"jobId":$it},"t0040UserCreatedBy":{"user_Id":${rif.userId}}}""" })
        // Two RIF_IMAGES uploads for this RIF, which the photos tab must count as exactly 2 items.
        repeat(2) { Fixture.upload("api/admin/UploadFiles_napp", mapOf("pkId" to "${rif.id}", "moduleName" to "RIF_IMAGES")) }
        for (title in listOf("Knife skills", "Plating")) Fixture.video(rif, title)
        TestBackend.post("api/rif/saveOrUpdateRifAvailability_napp",
            """{"rifId":${rif.id},"t0001WorkingTypeObj":{"lookupId":14},"t0001ShiftTimeObj":{"lookupId":3},"timeSlot":"9,10"}""")
        for (about in listOf("Grill at Joe's", "Bar at Ana's")) TestBackend.post("api/rif/saveOrUpdateWorkExperience_napp",
            """{"workExperienceId":0,"t0044JobTypeObj":{"jobId":3},"t0045RestaurantTypeObj":{"restaurantTypeId":1,"restaurantType":"Fine Dining"},
               "t0046FranchiseNameObj":{"franchiseId":1},"t0047CuisineObj":{"cuisineId":1},"restaurant_Name":"Joe's","t0041_Rif":{"rifId":${rif.id}},
               "startDate":"2019-01-01","endDate":"2022-01-01","description":"$about"}""")
        val rio = Fixture.signIn(Fixture.rio())
        // One rating comes from the signed-in restaurant and one from a second new restaurant,
        // which gives the "2 Reviews" checked on tab 5.
        Fixture.rate(rio, rif, "RIO", "Good hands")
        Fixture.rate(Fixture.rio(), rif, "RIO", "Quick learner")

        // The discover list's row sets the freelancer's id, then opens the profile without extras.
        RifProfileView.rifID = rif.id.toString()
        val screen = Robolectric.buildActivity(RifProfileView::class.java).setup()
        val a = screen.get()
        shows(Fixture.tab<RifWorkExperienceFragment>(a, 0), "Server", "Bartender")
        val photos = Fixture.tab<RifPhotosFragment>(a, 1).findViewById<RecyclerView>(R.id.photos_recycler_view)
        TestBackend.waitUntil { photos.adapter?.itemCount == 2 }
        // Laying out the list creates the view holder that findViewHolderForAdapterPosition(0)
        // needs.
        Fixture.layOut(photos)
        // Loops until Fixture.nextScreen(a) returns null. The intent read after the photo click is
        // then expected to be the one that click started.
        while (Fixture.nextScreen(a) != null) Unit
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.gallery_photo_img).performClick()
        assertEquals(ImagefullviewActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        val videos = Fixture.tab<RifVideosFragment>(a, 2).findViewById<RecyclerView>(R.id.video_recyler_view)
        TestBackend.waitUntil { videos.adapter?.itemCount == 2 }
        shows(Fixture.tab<RifAvailabilityFragment>(a, 3), "Part Time", "Evening", "3 PM - 6 PM", "6 PM - 9 PM")
        // Both work experiences carry restaurant_Name "Joe's" and differ only in description,
        // which is the text the resume tab must show.
        shows(Fixture.tab<RifResumeFragment>(a, 4), "Grill at Joe's", "Bar at Ana's")
        val reviews = Fixture.tab<RifReviewsFragment>(a, 5)
        shows(reviews, "2 Reviews", "Good hands", "Quick learner")
        assertEquals(listOf("5", "4", "3", "2.0", "1"), Fixture.reviewFigures(reviews))
        shows(Fixture.tab<RifReviewsFragment>(screen.recreate().get(), 5), "Good hands")     // rebuilt, as a rotation rebuilds it
    }
}
