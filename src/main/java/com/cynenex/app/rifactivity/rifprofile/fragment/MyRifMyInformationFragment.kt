/*
 * Shows the cached profile from Appcontroller's rifProfileObj as an editable form and saves
 * changes to the server in two chained Retrofit requests. onViewCreated first fills the fields
 * through getRifMyinfo, then attaches watchers that switch each field's icon between a tick and an
 * error, and wires the date picker and the save button. Saving validates the fields in a fixed
 * order, posts the profile body with rifSignupUserNextStep and, only on an exact success message,
 * posts the user fields with updateSecondInformation. On that call's success, fetchRifData reloads
 * the profile and getRifMyinfo refills the form. Address parts live in companion fields, which
 * outlive any one fragment instance; onResume rebuilds the address text from them, including after
 * the map activity closes.
 */
package com.cynenex.app.rifactivity.rifprofile.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.rifModel.RifProfileModel
import com.cynenex.app.rifactivity.rifprofile.RifMyInformationMapActivity
import com.cynenex.app.rioactivity.RioSetting.ChangePassword
import com.cynenex.app.uidesign.freelancer.freelancerModel.RifNextLevelSignupModel
import com.cynenex.app.uidesign.freelancer.freelancerModel.RifSignupModel
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * The layout is passed to BaseFragment's constructor, so every findViewById lookup here is made
 * against that inflated view.
 */
class MyRifMyInformationFragment : BaseFragment(R.layout.rif_my_information_fragment) {

    private var recyclerView: RecyclerView? = null

    var emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+"

    /**
     * Holds the last character of the phone text as it was before the current edit. The phone
     * watcher uses it to tell a deletion past a hyphen apart from typing.
     */
    var lastChar: String? = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filling runs before any watcher is attached, so these setText calls do not reveal the
        // tick icons. A later refill from fetchRifData runs after the watchers exist, so it does
        // reveal them. This call requires rifProfileObj to be set, because getRifMyinfo
        // dereferences it with !!.
        getRifMyinfo()

        requireView().findViewById<ImageView>(R.id.map_rif_icon_add).setOnClickListener {
            startActivity(Intent(requireContext(), RifMyInformationMapActivity::class.java))
        }

        // All tick icons start hidden and appear only after the first change to their field.
        requireView().findViewById<ImageView>(R.id.firstNameRifTick).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.lastNameRifTick).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.emailRifTick).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.aboutMeInfoRifTick).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.rateInfoRifTick).visibility = View.GONE

        // This text and the edit image below open the same ChangePassword screen.
        requireView().findViewById<TextView>(R.id.foodie_password_change_text).setOnClickListener {
            startActivity(
                Intent(requireContext(), ChangePassword::class.java)
            )
        }

        requireView().findViewById<ImageView>(R.id.rif_information_img_edit).setOnClickListener {
            startActivity(
                Intent(requireContext(), ChangePassword::class.java)
            )
        }

        // First-name watcher: the tick needs more than 2 characters, so "Al" shows the error icon
        // and "Ala" shows the tick.
        requireView().findViewById<EditText>(R.id.firtsNameInfo)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Once made visible, the icon stays visible even if the field is cleared later;
                // only its image changes.
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<ImageView>(R.id.firstNameRifTick).visibility =
                        View.VISIBLE
                    if (requireView().findViewById<EditText>(R.id.firtsNameInfo).text.toString().length > 2) {
                        requireView().findViewById<ImageView>(R.id.firstNameRifTick)
                            .setImageResource(R.drawable.tick_validation)
                    } else {
                        requireView().findViewById<ImageView>(R.id.firstNameRifTick)
                            .setImageResource(R.drawable.error)
                    }
                }

            })

        // Last-name watcher: any non-empty text shows the tick, including text made only of
        // spaces.
        requireView().findViewById<EditText>(R.id.lastNameInfo)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<ImageView>(R.id.lastNameRifTick).visibility =
                        View.VISIBLE
                    if (requireView().findViewById<EditText>(R.id.lastNameInfo).text.toString().length > 0) {
                        requireView().findViewById<ImageView>(R.id.lastNameRifTick)
                            .setImageResource(R.drawable.tick_validation)
                    } else {
                        requireView().findViewById<ImageView>(R.id.lastNameRifTick)
                            .setImageResource(R.drawable.error)
                    }
                }

            })

        requireView().findViewById<EditText>(R.id.emailInfo)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<ImageView>(R.id.emailRifTick).visibility =
                        View.VISIBLE
                    if (requireView().findViewById<EditText>(R.id.emailInfo).text.toString().length > 3) {
                        var email_str =
                            requireView().findViewById<EditText>(R.id.emailInfo).text.toString()
                        email_str = email_str.trim { it <= ' ' }
                        if (email_str.matches(emailPattern.toRegex())) {
                            if (requireView().findViewById<ImageView>(R.id.emailRifTick) != null)
                                requireView().findViewById<ImageView>(R.id.emailRifTick)
                                    .setImageResource(R.drawable.tick_validation)
                        } else {
                            if (requireView().findViewById<ImageView>(R.id.emailRifTick) != null)
                                requireView().findViewById<ImageView>(R.id.emailRifTick)
                                    .setImageResource(R.drawable.error)
                        }
                    } else {
                        requireView().findViewById<ImageView>(R.id.emailRifTick)
                            .setImageResource(R.drawable.error)
                    }
                }

            })
        requireView().findViewById<EditText>(R.id.aboutMeInfo)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<ImageView>(R.id.aboutMeInfoRifTick).visibility =
                        View.VISIBLE
                    if (requireView().findViewById<EditText>(R.id.aboutMeInfo).text.toString().length > 2) {
                        requireView().findViewById<ImageView>(R.id.aboutMeInfoRifTick)
                            .setImageResource(R.drawable.tick_validation)
                    } else {
                        requireView().findViewById<ImageView>(R.id.aboutMeInfoRifTick)
                            .setImageResource(R.drawable.error)
                    }
                }

            })
        // Phone watcher that formats typed digits as 3-3-4. Typing "555" gives length 3, so "-" is
        // appended to make "555-". Typing on to "555-123" (length 7) appends a second "-". append
        // changes the text again, so the watcher runs once more inside this call; at that point
        // the length is 4 or 8, so no further hyphen is added.
        requireView().findViewById<EditText>(R.id.rifPhoneNumberText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // At this point the field still holds the text from before the edit. lastChar
                    // is updated only when that text has at least 2 characters, so for shorter
                    // text the previous value is kept.
                    val length: Int = requireView().findViewById<EditText>(R.id.rifPhoneNumberText)?.text.toString().length
                    if (length > 1) {
                        lastChar = requireView().findViewById<EditText>(R.id.rifPhoneNumberText)?.text.toString().substring(length-1)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val inputValue: String = requireView().findViewById<EditText>(R.id.rifPhoneNumberText).text.toString()
                    val number_len = inputValue.length
                    Log.d("LENGTH", "$number_len")
                    // After backspacing "555-" to "555", lastChar is "-", so no hyphen is
                    // re-added. Without this check, the user could never delete past a hyphen.
                    if (lastChar != "-") {
                        if (number_len == 3 || number_len == 7) {
                            requireView().findViewById<EditText>(R.id.rifPhoneNumberText).append("-")
                        }
                    }
                }

                // The tick needs exactly 12 trimmed characters, as in "555-123-4567", and a first
                // group other than "000". Any other length, such as a number typed without
                // hyphens, shows the error icon.
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<ImageView>(R.id.rifPhoneNumberTick).setVisibility(View.VISIBLE)
                    val input_text: String = requireView().findViewById<EditText>(R.id.rifPhoneNumberText).text.toString().trim()
                    if (input_text.length == 12 && s.toString().split("-")[0] != "000") {
                        requireView().findViewById<ImageView>(R.id.rifPhoneNumberTick)?.setImageResource(R.drawable.tick_validation);
                    } else {
                        requireView().findViewById<ImageView>(R.id.rifPhoneNumberTick)?.setImageResource(R.drawable.error);
                    }
                }
            })

        // Rate watcher: any non-empty text shows the tick; the text is not parsed as a number
        // here.
        requireView().findViewById<EditText>(R.id.rateInfo)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<ImageView>(R.id.rateInfoRifTick).visibility =
                        View.VISIBLE
                    if (requireView().findViewById<EditText>(R.id.rateInfo).text.toString().length > 0) {
                        requireView().findViewById<ImageView>(R.id.rateInfoRifTick)
                            .setImageResource(R.drawable.tick_validation)
                    } else {
                        requireView().findViewById<ImageView>(R.id.rateInfoRifTick)
                            .setImageResource(R.drawable.error)
                    }
                }

            })

        // The picker opens on today's date. maxDate stops any future date from being chosen.
        requireView().findViewById<TextView>(R.id.date_of_birth_text).setOnClickListener {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)


            val dateDialog =
                DatePickerDialog(
                    requireContext(), DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        val formatedDay = prependZero(dayOfMonth)
                        // The picker's month is zero-based, so the +1 is needed. For example,
                        // picking 5 March 2001 gives month 2, which becomes "03", and the field
                        // shows "03-05-2001". Save later parses this MM-dd-yyyy text.
                        val formatedMonth = prependZero(month + 1)
                        requireView().findViewById<TextView>(R.id.date_of_birth_text).setText(
                            "" + formatedMonth + "-" + formatedDay + "-" + year
                        )
                    }, year, month, day
                )
            val datePicker = dateDialog.datePicker
            datePicker.maxDate = System.currentTimeMillis()
            dateDialog.show()
        }

        // Field values are copied into the companion fields because updateSecondInformation reads
        // first_name_str, last_name_str and email_str after the first request returns.
        requireView().findViewById<TextView>(R.id.saveRifMyinfo).setOnClickListener {
            first_name_str = requireView().findViewById<EditText>(R.id.firtsNameInfo).text.toString()
            last_name_str = requireView().findViewById<EditText>(R.id.lastNameInfo).text.toString()
            email_str = requireView().findViewById<EditText>(R.id.emailInfo).text.toString()
            map_address = requireView().findViewById<EditText>(R.id.addressInfo).text.toString()
            about_me_str = requireView().findViewById<EditText>(R.id.aboutMeInfo).text.toString()
            rate_str = requireView().findViewById<EditText>(R.id.rateInfo).text.toString()
            // Hyphens are stripped before sending, so "555-123-4567" is sent as "5551234567".
            val phone_str =
                requireView().findViewById<EditText>(R.id.rifPhoneNumberText).text.toString()
                    .replace("-", "")

            // Checks run in order and stop at the first failure. Most failures set an error on the
            // field and move focus to it; a missing address or date of birth shows a toast
            // instead. The !! cannot throw here, because each value was just assigned from
            // toString.
            if (first_name_str!!.isEmpty()) {
                requireView().findViewById<EditText>(R.id.firtsNameInfo).error = "First Name"
                requireView().findViewById<EditText>(R.id.firtsNameInfo).requestFocus()
            } else if (last_name_str!!.isEmpty()) {
                requireView().findViewById<EditText>(R.id.lastNameInfo).error = "Last Name"
                requireView().findViewById<EditText>(R.id.lastNameInfo).requestFocus()
            } else if (email_str!!.isEmpty()) {
                requireView().findViewById<EditText>(R.id.emailInfo).error = "Email"
                requireView().findViewById<EditText>(R.id.emailInfo).requestFocus()
            } else if (!Appcontroller.getInstance().isValidEmail(email_str)) {
                requireView().findViewById<EditText>(R.id.emailInfo).error = "Email"
                requireView().findViewById<EditText>(R.id.emailInfo).requestFocus()
            } else if (map_address!!.isEmpty()) {
                Toast.makeText(requireContext(), "Address is Required", Toast.LENGTH_SHORT).show()
            } else if (about_me_str!!.isEmpty()) {
                requireView().findViewById<EditText>(R.id.aboutMeInfo).error = "Short Bio"
                requireView().findViewById<EditText>(R.id.aboutMeInfo).requestFocus()
            } else if (rate_str!!.isEmpty()) {
                requireView().findViewById<EditText>(R.id.rateInfo).error = "Rate"
                requireView().findViewById<EditText>(R.id.rateInfo).requestFocus()
            } else if (requireView().findViewById<TextView>(R.id.date_of_birth_text).text.toString().length == 0) {
                Toast.makeText(requireActivity(), "Select your date of birth", Toast.LENGTH_SHORT).show()
            }
            else {
                // The progress dialog stays open through both requests. Every branch of both
                // callbacks closes it, except the success path here, which hands it on to
                // updateSecondInformation.
                Utils.showProgress(requireContext(), "Loading.....")

                // The body mixes form values, the address parts held in the companion fields, and
                // values copied back from the cached profile. Those copied values are active,
                // averageRating, noShowCount and accountId, so they are sent as currently held.
                val obj = JsonObject()
                obj.addProperty("rifId", Appcontroller.getInstance().rifId)
                obj.addProperty("fname", first_name_str)
                obj.addProperty("lname", last_name_str)
                obj.addProperty("address", map_address)
                obj.addProperty("phoneNumber", phone_str)
                obj.addProperty("gender", requireView().findViewById<Spinner>(R.id.rifGenderSpinner).selectedItem.toString())
                // The !! dereferences of rifProfileObj in this body throw if the cached profile
                // has been cleared.
                obj.addProperty("active", Appcontroller.getInstance().rifProfileObj!!.active)
                obj.addProperty("usCitizen", requireView().findViewById<ToggleButton>(R.id.usCitizenRif).isChecked)
                obj.addProperty("legalToWorkInUS", requireView().findViewById<ToggleButton>(R.id.legaUsCitizentoogle).isChecked)
                obj.addProperty("preferredLanguage", requireView().findViewById<Spinner>(R.id.rifLanguageSpinner).selectedItem.toString())
                obj.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
                // The SeekBar progress is sent as a string, not as a number.
                obj.addProperty("desiredWorkDistance", requireView().findViewById<SeekBar>(R.id.rifProfileSeek).progress.toString())
                obj.addProperty("state", map_state)
                obj.addProperty("line1", map_line_one)
                obj.addProperty("line2", map_line_two)
                obj.addProperty("city", map_city)
                obj.addProperty("country", map_country)
                obj.addProperty("zip", map_zip)
                obj.addProperty("locCoord", map_locCoord)
                obj.addProperty("county", map_county_str)
                obj.addProperty("shortBio", about_me_str)
                obj.addProperty("averageRating", Appcontroller.getInstance().rifProfileObj!!.averageRating)
                obj.addProperty("noShow", Appcontroller.getInstance().rifProfileObj!!.noShowCount)
                obj.addProperty("userId", Appcontroller.getInstance().userId_2)
                obj.addProperty("accountId", Appcontroller.getInstance().rifProfileObj!!.accountId)
                // The displayed MM-dd-yyyy text is turned into milliseconds and then formatted
                // with Utils.getFullUpdateDate. The second request formats the same value with a
                // different helper.
                obj.addProperty("dob", Utils.getFullUpdateDate(Appcontroller.getInstance().getUsDateToMilli(requireView().findViewById<TextView>(R.id.date_of_birth_text).text.toString())))
                obj.addProperty("hourlyRate", requireView().findViewById<EditText>(R.id.rateInfo).text.toString())

                val t0040UserCreatedBy = JsonObject()
                t0040UserCreatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
                obj.add("t0040UserCreatedBy", t0040UserCreatedBy)

                // The request runs asynchronously, and its callbacks arrive on the main thread,
                // where the views below are touched.
                BaseUrl.getApiService().rifSignupUserNextStep(obj).enqueue(object : Callback<RifNextLevelSignupModel> {
                    override fun onResponse(call: Call<RifNextLevelSignupModel?>, response: Response<RifNextLevelSignupModel?>) {
                        // requireView and requireActivity throw once the fragment is detached, so
                        // a late response only closes the dialog.
                        if (!isAdded) {
                            Utils.stopProgress()
                            return
                        }
                        val signupModel: RifNextLevelSignupModel? = response.body()
                        // Success is judged only by an exact match on this message. A null body
                        // gives a null message, which falls to the failure branch.
                        if (signupModel?.responseMessage == "Record saved successfully") {
                            updateSecondInformation(phone_str)
                        } else {
                            Utils.stopProgress()
                            Toast.makeText(requireActivity(), "Save Failed", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // The dialog is closed before the isAdded check, so it closes even when the
                    // fragment has gone.
                    override fun onFailure(call: Call<RifNextLevelSignupModel?>, t: Throwable) {
                        Utils.stopProgress()
                        if (!isAdded) return
                        Toast.makeText(requireActivity(), t.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }

    }

    /**
     * Second save step, called only after the first request succeeds. It posts user-level fields
     * through rifSignupUser and, on success, reloads the profile. It depends on the companion
     * fields set by the save click and on the form still being attached.
     */
    internal fun updateSecondInformation(rif_phone_str: String?) {
        val obj = JsonObject()

        obj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        obj.addProperty("firstName", first_name_str)
        obj.addProperty("lastName", last_name_str)
        obj.addProperty("gender", requireView().findViewById<Spinner>(R.id.rifGenderSpinner).selectedItem.toString())
        // The same date text is formatted with getGlobalFormatDate here, not with the helper used
        // in the first request.
        obj.addProperty("dob", Appcontroller.getInstance().getGlobalFormatDate(Appcontroller.getInstance().getUsDateToMilli(requireView().findViewById<TextView>(R.id.date_of_birth_text).text.toString())))
        obj.addProperty("email", email_str)
        obj.addProperty("moduleName", "UPDATE_RIF_PROFILE")
        obj.addProperty("phoneNumber", rif_phone_str)

        // createdBy takes Appcontroller's createdID, while the user_Id fields use userId_2.
        val createdBy = JsonObject()
        createdBy.addProperty("user_Id", Appcontroller.getInstance().createdID)
        // Only rifId is nested under t0041Rif.
        val locationObj = JsonObject()
        locationObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        obj.add("t0041Rif", locationObj)
        obj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        obj.addProperty("firstName", first_name_str)
        obj.addProperty("lastName", last_name_str)
        // The password is not edited on this screen, so the stored value from the cached profile's
        // userObj is sent back.
        obj.addProperty("pass", Appcontroller.getInstance().rifProfileObj!!.userObj.pass)
        obj.addProperty("type", "RIF")
        obj.add("createdBy", createdBy)
        obj.addProperty("createdTs", Appcontroller.getInstance().currentTimestamp)
        obj.addProperty("active", true)
        obj.addProperty("emailSent", Appcontroller.getInstance().rifProfileObj!!.userObj.emailSent)
        obj.addProperty("accountId", Appcontroller.getInstance().rifProfileObj!!.userObj.accountId)

        BaseUrl.getApiService().rifSignupUser(obj).enqueue(object : Callback<RifSignupModel> {
            override fun onResponse(call: Call<RifSignupModel?>, response: Response<RifSignupModel?>) {
                if (!isAdded) {
                    Utils.stopProgress()
                    return
                }
                val signupModel: RifSignupModel? = response.body()

                // String?.equals returns false for a null message, so a missing body counts as a
                // failure.
                if (signupModel?.responseMessage.equals(
                        "UPDATE_RIF_PROFILE saved successfully"
                    )
                ) {
                    Utils.stopProgress()
                    fetchRifData()
                } else {
                    Utils.stopProgress()
                    // The server's own message is shown; it may be null when there is no body.
                    Toast.makeText(requireActivity(), signupModel?.responseMessage, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<RifSignupModel?>, t: Throwable) {
                Utils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireActivity(), t.localizedMessage.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Reloads the profile after a save. It shows its own dialog through NotiUtils, separate from
     * the one managed by Utils.
     */
    private fun fetchRifData() {
        NotiUtils.showProgress(requireActivity(), "Loading....")
        val obj = JsonObject()
        obj.addProperty("rifId", Appcontroller.getInstance().rifId)
        BaseUrl.getApiService().fetchRifData(obj).enqueue(object : Callback<RifProfileModel> {
            override fun onResponse(call: Call<RifProfileModel?>, response: Response<RifProfileModel?>) {
                if (!isAdded) {
                    NotiUtils.stopProgress()
                    return
                }
                val obj = response.body()

                // isSuccessful checks only the HTTP status. On a 2xx response, the first element
                // of the body replaces the cached profile, and getRifMyinfo refills the form from
                // it.
                if (response.isSuccessful) {
                    NotiUtils.stopProgress()
                    Appcontroller.getInstance().rifProfileObj = obj?.get(0)
                    getRifMyinfo()
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(requireActivity(), "No Record Found", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<RifProfileModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireActivity(), "Error is " + t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Copies the cached profile into the form and into the companion address fields. Those fields
     * feed the save body and onResume. Each setText here also fires the field's watcher once
     * watchers have been attached.
     */
    private fun getRifMyinfo() {
        requireView().findViewById<EditText>(R.id.firtsNameInfo).setText(Appcontroller.getInstance().rifProfileObj?.userObj?.firstName)
        requireView().findViewById<EditText>(R.id.lastNameInfo).setText(Appcontroller.getInstance().rifProfileObj?.userObj?.lastName)
        requireView().findViewById<EditText>(R.id.emailInfo).setText(Appcontroller.getInstance().rifProfileObj?.userObj?.email)
        if (Appcontroller.getInstance().rifProfileObj?.shortBio.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.aboutMeInfo).setText("")
            requireView().findViewById<EditText>(R.id.aboutMeInfo).hint = "No about me information provided yet"
        } else {
            requireView().findViewById<EditText>(R.id.aboutMeInfo).setText(Appcontroller.getInstance().rifProfileObj?.shortBio)
        }

        requireView().findViewById<EditText>(R.id.rateInfo).setText(Appcontroller.getInstance().rifProfileObj?.hourlyRate.toString())
        requireView().findViewById<EditText>(R.id.addressInfo).setText(Appcontroller.getInstance().rifProfileObj?.address)
        // A dob of 0 is treated as unset, so the date text stays empty and save asks for a date.
        if (Appcontroller.getInstance().rifProfileObj!!.dob != 0L) {
            requireView().findViewById<TextView>(R.id.date_of_birth_text).setText(Utils.getUsDateFormat(Appcontroller.getInstance().rifProfileObj!!.dob))
        }

        // Only a 10-digit number is reformatted; any other length leaves the field unchanged. For
        // example, "5551234567" becomes "555-1234567" after insert(3), then "555-123-4567" after
        // insert(7). Setting the whole text at once gives length 12 in the phone watcher, so no
        // hyphen is appended.
        if (Appcontroller.getInstance().rifProfileObj?.phoneNumber!!.length == 10) {
            val businessPhoneNo1: String =
                Appcontroller.getInstance().rifProfileObj?.phoneNumber!!.insert(3, "-")
            Log.e("==========", "===========businessPhoneNo1=========$businessPhoneNo1")
            val businessPhoneNo_last: String = businessPhoneNo1.insert(7, "-")

            requireView().findViewById<EditText>(R.id.rifPhoneNumberText).setText(businessPhoneNo_last)

        }
        // "Male" selects index 0; any other value, including null, selects index 1.
        if (Appcontroller.getInstance().rifProfileObj!!.gender.equals("Male")) {
            requireView().findViewById<Spinner>(R.id.rifGenderSpinner).setSelection(0)
        } else {
            requireView().findViewById<Spinner>(R.id.rifGenderSpinner).setSelection(1)
        }

        // indexOf returns -1 for a language that is not in the array, and maxOf turns that into
        // the first entry.
        requireView().findViewById<Spinner>(R.id.rifLanguageSpinner).setSelection(maxOf(0, resources.getStringArray(R.array.account_language_entries).indexOf(Appcontroller.getInstance().rifProfileObj!!.preferredLanguage)))
        requireView().findViewById<ToggleButton>(R.id.usCitizenRif).isChecked = Appcontroller.getInstance().rifProfileObj!!.usCitizen
        requireView().findViewById<ToggleButton>(R.id.legaUsCitizentoogle).isChecked = Appcontroller.getInstance().rifProfileObj!!.legalToWorkInUS
        requireView().findViewById<SeekBar>(R.id.rifProfileSeek).setProgress(Appcontroller.getInstance().rifProfileObj!!.desiredWorkDistance)

        // locCoord is split as "latitude/longitude". For example, "40.7/-74.0" gives 40.7 and
        // -74.0.
        if (Appcontroller.getInstance().rifProfileObj?.locCoord != null) {
            if (Appcontroller.getInstance().rifProfileObj?.locCoord!!.isNotEmpty()) {
                map_latitude =
                    Appcontroller.getInstance().rifProfileObj?.locCoord!!.split("/")[0].toDouble()

                map_longitude =
                    Appcontroller.getInstance().rifProfileObj?.locCoord!!.split("/")[1].toDouble()
            }
        }

        map_address = Appcontroller.getInstance().rifProfileObj?.address
        map_state = Appcontroller.getInstance().rifProfileObj?.state
        map_line_one = Appcontroller.getInstance().rifProfileObj?.line1
        map_line_two = Appcontroller.getInstance().rifProfileObj?.line2
        map_city = Appcontroller.getInstance().rifProfileObj?.city
        map_country = Appcontroller.getInstance().rifProfileObj?.country
        map_zip = Appcontroller.getInstance().rifProfileObj?.zip
        map_locCoord = Appcontroller.getInstance().rifProfileObj?.locCoord
        map_county_str = Appcontroller.getInstance().rifProfileObj?.county
    }

    /**
     * Runs after onViewCreated and after returning from another activity, so the address shown
     * comes from the companion parts rather than the profile's own address. Missing parts become
     * empty, and the spacing is fixed. For example, "1 Main St", "", "Austin", "TX", "73301" gives
     * "1 Main St   Austin TX  73301". This text is what save sends as "address".
     */
    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<EditText>(R.id.addressInfo) != null) {
            requireView().findViewById<EditText>(R.id.addressInfo)?.setText("${map_line_one.orEmpty()} ${map_line_two.orEmpty()}  ${map_city.orEmpty()} ${map_state.orEmpty()}  ${map_zip.orEmpty()}")
        }

    }

    /**
     * index must lie between 0 and the string's length; otherwise substring throws.
     */
    fun String.insert(index: Int, string: String): String {
        return this.substring(0, index) + string + this.substring(index, this.length)
    }

    /**
     * Pads single-digit values to two characters, so 7 becomes "07" while 12 stays "12".
     */
    fun prependZero(day: Int): kotlin.String {
        val len = day.toString().length

        return when (len) {
            1 -> "0$day"
            else -> "$day"
        }
    }

    /**
     * These values are shared by every instance, persist after the fragment is destroyed, and can
     * be written from any class. Nothing in this file resets them.
     */
    companion object {
        /**
         * Within this file, the coordinates are set only from locCoord in getRifMyinfo.
         */
        var map_latitude: Double? = null
        var map_longitude: Double? = null

        var map_address: String? = ""
        var map_state: String? = ""
        var map_line_one: String? = ""
        var map_line_two: String? = ""
        var map_city: String? = ""
        var map_country: String? = ""
        var map_zip: String? = ""
        var map_locCoord: String? = ""
        var map_county_str: String? = ""
        var first_name_str: String? = ""
        var last_name_str: String? = ""
        var email_str: String? = ""
        var password_str: String? = ""
        var address_str: String? = ""
        var about_me_str: String? = ""
        var rate_str: String? = ""
    }
}
