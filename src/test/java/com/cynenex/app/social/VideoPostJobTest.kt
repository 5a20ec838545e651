/*
 * Drives a signed-in RIF through posting two videos from the home screen's add icon: a profile
 * video in the upload screen's first tab, then a challenge entry in its second. `uploadScreen`
 * builds the upload activity from the intent home started and selects a tab. `form` waits for that
 * tab's fragment view, and `pickVideo` answers the gallery and trimmer requests with a small cache
 * file. After each submit, the test waits for the screen to finish, then reads the RIF's videos of
 * that module type back from the backend and checks them by substring. `Fixture.prepare` and
 * `signIn` must run before home is built.
 */
package com.cynenex.app.social

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.videoUpload.ChallengeVideoFragment
import com.cynenex.app.videoUpload.MyVideoFragment
import com.cynenex.app.videoUpload.VideoUploadActivity
import com.cynenex.app.videotrim.trimLibaray.library.utils.TrimVideo
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** Job 53: a freelancer posts a profile video and a challenge entry from home's "+" (VideoUploadActivity's two tabs). */
@RunWith(RobolectricTestRunner::class)
class VideoPostJobTest {
    /**
     * A getter rather than a stored value, so each read returns the application Robolectric made
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Home's "+" opens the upload screen; [tab] 0 is "my video", 1 the challenge entry. */
    private fun uploadScreen(home: Activity, tab: Int): VideoUploadActivity {
        home.findViewById<View>(R.id.image_view_add_icon).performClick()
        // The click only records the intent home started; Robolectric does not open it, so the
        // screen is built here from that recorded intent, with its extras.
        val screen = Robolectric.buildActivity(VideoUploadActivity::class.java, Fixture.nextScreen(home)).setup().get()
        // Lets the screen's first backend reads answer before a tab is chosen.
        TestBackend.settle()
        screen.findViewById<TabLayout>(R.id.video_tab_layout).getTabAt(tab)!!.select()
        // Runs the pending work the tab selection queued, such as the fragment switch.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** The gallery card of the picker dialog; the gallery answers a video, the trimmer hands it back. */
    private fun pickVideo(screen: Activity, form: View) {
        form.findViewById<View>(R.id.add_video_card).performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.gallery_picker_card).performClick()
        // Writes a 2048-byte file whose bytes run 0 to 255 and repeat, since `toByte` wraps 256 to
        // 0. `Fixture.tag()` gives each call its own file name, so the two posts use different
        // files.
        val video = File(app.cacheDir, "clip${Fixture.tag()}.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // The gallery card starts an activity for result; the shadow hands back that request so
        // its result can be delivered against the same intent.
        val gallery = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        // The screen starts the trimmer only once it has the gallery result, so this request must
        // be read after the first `receiveResult`; the trimmer's answer carries the path under
        // `TRIMMED_VIDEO_PATH`.
        val trim = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(trim.intent, Activity.RESULT_OK, Intent().putExtra(TrimVideo.TRIMMED_VIDEO_PATH, video.path))
    }

    /**
     * Reified so `filterIsInstance<T>` can pick the tab's fragment. The fragment and its view are
     * made after tab selection, so the wait guarantees that `requireView` has a view to return.
     */
    private inline fun <reified T : Fragment> form(screen: VideoUploadActivity): View {
        TestBackend.waitUntil { screen.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view != null }
        return screen.supportFragmentManager.fragments.filterIsInstance<T>().first().requireView()
    }

    @Test
    fun job53_freelancerPostsAProfileVideoAndAChallengeEntry() {
        Fixture.prepare()
        // Granted up front so that `pickVideo` can take the next started-for-result activity as
        // the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val me = Fixture.signIn(Fixture.rif())
        val home = Robolectric.buildActivity(RioHomeActivity::class.java).setup().get()
        // Returns the backend's list of this RIF's videos of one module type as JSON text. For
        // example, `"MY_VIDEO"` sends `{"t0041RifId":{"rifId":<id>},"moduleType":"MY_VIDEO"}`.
        fun posted(module: String) = TestBackend.post("api/admin/fetchVideoManagement_napp",
            """{"t0041RifId":{"rifId":${me.id}},"moduleType":"$module"}""").toString()

        val mine = uploadScreen(home, 0)
        val myForm = form<MyVideoFragment>(mine)
        pickVideo(mine, myForm)
        myForm.findViewById<EditText>(R.id.video_title_text).setText("Knife skills")
        myForm.findViewById<EditText>(R.id.video_desciption_edit).setText("Brunoise in a minute")
        myForm.findViewById<EditText>(R.id.video_tag_text).setText("#knives")
        myForm.findViewById<View>(R.id.video_submit_btn).performClick()
        // Submitting finishes the screen once the post is done; waiting for that keeps the query
        // below from running before the video is saved.
        TestBackend.waitUntil { mine.isFinishing }
        val profileVideo = posted("MY_VIDEO")
        // The reply is also the failure message, so a failed check prints what was stored. The
        // stored path must sit under the RIF's folder, e.g. `RIF/42/VIDEOS/` for rif id 42.
        assertTrue(profileVideo, profileVideo.contains("Knife skills") && profileVideo.contains("#knives") && profileVideo.contains("RIF/${me.id}/VIDEOS/"))

        // Reuses the same home; `nextScreen` picks up the intent from this second click, since the
        // first was already consumed.
        val entry = uploadScreen(home, 1)
        val entryForm = form<ChallengeVideoFragment>(entry)
        val challenges = entryForm.findViewById<Spinner>(R.id.challenge_video_spinner)
        // Selecting position 1 needs at least two entries, so this waits for the challenge list to
        // load past one item.
        TestBackend.waitUntil { (challenges.adapter?.count ?: 0) > 1 }
        challenges.setSelection(1)
        pickVideo(entry, entryForm)
        entryForm.findViewById<EditText>(R.id.video_desciption_edit).setText("Rosetta")
        entryForm.findViewById<View>(R.id.video_submit_btn).performClick()
        TestBackend.waitUntil { entry.isFinishing }
        val challengeVideo = posted("CHALLENGE_VIDEO")
        // The entry's title must equal the chosen challenge's text, and its file must be stored
        // under `CHALLENGE_VIDEO` rather than `VIDEOS`.
        assertTrue(challengeVideo, challengeVideo.contains("\"title\":\"${challenges.selectedItem}\"") && challengeVideo.contains("Rosetta")
            && challengeVideo.contains("RIF/${me.id}/CHALLENGE_VIDEO/"))
    }
}
