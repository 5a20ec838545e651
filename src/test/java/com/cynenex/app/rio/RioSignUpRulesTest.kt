package com.cynenex.app.rio

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RIOSingup.RioSingThree
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules of the restaurant sign-up's third step (job 5): the franchise picker. */
@RunWith(RobolectricTestRunner::class)
class RioSignUpRulesTest {
    @Before
    fun setUp() {
        Fixture.prepare()
    }

    @Test
    fun franchisePickerShowsOnlyForTheFranchiseRestaurantTypes() {
        val owner = Fixture.signUp("RIO")
        // The extras RioNextLevelSingup writes when its business details are complete.
        val i = Intent(RuntimeEnvironment.getApplication(), RioSingThree::class.java).putExtra("businessName", "Blue Door")
            .putExtra("businessDesc", "Seasonal plates").putExtra("businessAddress", "1 Main St, Austin").putExtra("businessOwnerName", "Ann Owner")
            .putExtra("buinessPhoneNo", "512-555-0142").putExtra("businessWebUrl", "https://bluedoor.example.com")
            .putExtra("user_Id2", owner.userId.toString())
        val a = Robolectric.buildActivity(RioSingThree::class.java, i).setup().get()
        val types = a.findViewById<Spinner>(R.id.spinnerRestaurantType)
        TestBackend.waitUntil { (types.adapter?.count ?: 0) > 0 }
        val franchises = a.findViewById<Spinner>(R.id.franchise_spinner)
        fun picked(type: String): Int {
            // The franchise spinner laid out with the rows it holds before new ones load, as on screen: its own selection then comes with its row view.
            Fixture.layOut(franchises)
            shadowOf(Looper.getMainLooper()).idle()
            val at = (0 until types.adapter.count).first { types.adapter.getItem(it) == type }
            // The user's pick: Robolectric's spinner reports it without the row view, which the listener requires.
            types.onItemSelectedListener!!.onItemSelected(types, types.adapter.getView(at, null, types), at, at.toLong())
            TestBackend.settle()
            return a.findViewById<View>(R.id.franchise_spinner).visibility
        }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE),
            listOf("Fine Dining", "Franchise Quick Service", "Fine Dining", "Franchise Sit Down").map { picked(it) })
        TestBackend.waitUntil { (a.findViewById<Spinner>(R.id.franchise_spinner).adapter?.count ?: 0) > 0 }   // the franchises to choose from
    }
}
