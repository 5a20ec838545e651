package com.cynenex.app.social

import android.content.Intent
import android.widget.EditText
import com.cynenex.app.R
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.background.NewService
import com.cynenex.app.message.MessageHomeActivity
import com.cynenex.app.rioactivity.message.fragment.AllMessageFragment
import com.cynenex.app.rioactivity.message.MessageActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Job 57: a freelancer writes to a restaurant from its profile's chat button (the restaurant never opened the
 * chat); the message goes to the backend service, the restaurant opens it from its inbox, and its answer
 * reaches the freelancer's open chat (same process, in-process realtime database).
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The extras RioProfileViewActivity's chat button passes. */
    private fun chatWith(me: Fixture.Account, him: Fixture.Account) = Intent(app, MessageActivity::class.java)
        .putExtra("hisRID", him.id.toInt()).putExtra("myRID", me.id.toInt())
        .putExtra("userid", him.userId.toString()).putExtra("name", him.name)
        .putExtra("image", System.getProperty("cynenex.baseUrl") + "api/assets/RIO/${him.id}/${him.id}.jpg")

    @Test
    fun messageReachesTheOtherSidesOpenChat() {
        Fixture.prepare()
        val rio = Fixture.signUp("RIO", "Chez", "Chat")
        val rif = Fixture.signUp("RIF", "Carla", "Chat")

        // The freelancer writes first: the restaurant has never opened this chat.
        Fixture.signIn(rif)
        val rifChat = Robolectric.buildActivity(MessageActivity::class.java, chatWith(rif, rio)).setup().get()
        Fixture.waitShows(rifChat, "Chez Chat")          // the partner's name in the header

        // An empty message is refused.
        rifChat.findViewById<android.view.View>(R.id.btn_send).performClick()
        assertEquals("You can't send empty message", ShadowToast.getTextOfLatestToast())

        rifChat.findViewById<EditText>(R.id.text_send).setText("Can I start at 6?")
        rifChat.findViewById<android.view.View>(R.id.btn_send).performClick()
        Fixture.waitShows(rifChat, "Can I start at 6?")
        assertEquals("", rifChat.findViewById<EditText>(R.id.text_send).text.toString())

        val service = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == NewService::class.java.name }
        assertEquals("Can I start at 6?", service.getStringExtra("message"))
        assertEquals(rio.userId.toInt(), service.getIntExtra("to_user_id", 0))
        Robolectric.buildService(NewService::class.java, service).create().startCommand(0, 1)   // saves the chat's index row

        // The restaurant opens it from its inbox (the Menu's messages card) and reads it; its answer reaches the freelancer's open chat.
        Fixture.signIn(rio)
        val inbox = Robolectric.buildActivity(MessageHomeActivity::class.java).setup().get()
        val list = inbox.supportFragmentManager.fragments.first { it is AllMessageFragment }.requireView().findViewById<RecyclerView>(R.id.all_message_recyclerview1)
        TestBackend.waitUntil { Fixture.rowOf(list, R.id.textView149, "Carla Chat") != null }
        Fixture.rowOf(list, R.id.textView149, "Carla Chat")!!.performClick()
        val rioChat = Robolectric.buildActivity(MessageActivity::class.java, Fixture.nextScreen(inbox)).setup().get()
        Fixture.waitShows(rioChat, "Can I start at 6?")
        rioChat.findViewById<EditText>(R.id.text_send).setText("Yes, see you at 6")
        rioChat.findViewById<android.view.View>(R.id.btn_send).performClick()
        Fixture.waitShows(rifChat, "Yes, see you at 6")

        // Reading it marked the freelancer's message seen in his own copy, where his ticks are read from.
        var seen = emptyList<String>()
        FirebaseDatabase.getInstance().getReference("Users/${rif.userId}/MyUsers/${rio.id}/mychatroom").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { seen = snapshot.children.map { "${it.child("message").value}:${it.child("isseen").value}" } }
            override fun onCancelled(error: DatabaseError) {}
        })
        TestBackend.waitUntil { "Can I start at 6?:2" in seen }
    }
}
