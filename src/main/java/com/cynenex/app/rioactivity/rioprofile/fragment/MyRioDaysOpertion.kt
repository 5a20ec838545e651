/*
 * Shows the stored weekly operating days and hours of one rio in a form whose day checkboxes the
 * user cannot toggle. The rio id comes in through the constructor and is kept across recreation in
 * the saved instance state. When the view is created, every per-day hours panel is hidden and a
 * Retrofit request for the day-hours record is enqueued. Its callback then checks each open day
 * and shows that day's panel, with four time strings. A click on a time field stores which field
 * it was in checkValue and opens a time picker, whose callback uses checkValue to write the chosen
 * time into that field.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.JsonObject
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.RioDayHoursGetModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import com.cynenex.app.videoViewPackage.utils.TimePickerHelper

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * The default value on rioid means Kotlin also generates a no-argument constructor. That matters
 * because Android recreates fragments through the no-argument constructor. A recreated instance
 * therefore starts with rioid null until onCreate restores it from the bundle.
 */
class MyRioDaysOpertion( var rioid: String? = null) : BaseFragment(R.layout.rio_hours_operation), View.OnClickListener {


    /**
     * One checkbox per weekday, bound in onViewCreated. wedns_day_text and thurs_day_check are
     * checkboxes despite their names. After binding, their checked state is driven only by the day
     * flags in the response, because clicks are disabled on all seven.
     */
    var tuesday_check_box: CheckBox? = null
    var wedns_day_text: CheckBox? = null
    var thurs_day_check: CheckBox? = null
    var friday_check_box: CheckBox? = null
    var saturday_check_box: CheckBox? = null
    var sunday_check_box: CheckBox? = null

    var monday_check_box: CheckBox? = null


    /**
     * Bound in onViewCreated and set to GONE there. Nothing in this class shows it again.
     */
    var dayhoursnextbutton: ImageView? = null
    var lastConstraintLay: ConstraintLayout? = null

    /**
     * Panels holding each day's time fields, paired with days by the visibility code:
     * constraintLayout8 is Monday, 14 Tuesday, 15 Wednesday, 16 Thursday, 17 Friday, 18 Saturday,
     * and lastConstraintLay is Sunday.
     */
    var constraintLayout8: ConstraintLayout? = null
    var constraintLayout14: ConstraintLayout? = null
    var constraintLayout15: ConstraintLayout? = null

    var constraintLayout16: ConstraintLayout? = null

    var constraintLayout17: ConstraintLayout? = null

    var constraintLayout18: ConstraintLayout? = null

    /**
     * Copies of the checkbox states taken in onViewCreated. They are nullable because the safe
     * call on an unbound checkbox yields null, which the `== true` tests below treat as unchecked.
     */
    var monday: Boolean? = false;
    var tuesday: Boolean? = false;
    var wednesday: Boolean? = false;
    var thursday: Boolean? = false;
    var friday: Boolean? = false;
    var saturday: Boolean? = false;
    var sunday: Boolean? = false;
    /**
     * Name of the time field last clicked, such as "fridaySpinner3". onClick sets it before
     * opening the picker, and the picker callback compares it against the fixed field names to
     * find the TextView to write. It is null until the first click.
     */
    var checkValue: String? = null;
    var hoursOperationId: Int? = 0;
    var user_Id: Int? = null;
    var rioId: Int? = null;

    /**
     * Restores rioid when the fragment is recreated. This must happen before onViewCreated,
     * because that method sends rioid to the server.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            rioid = savedInstanceState.getString("rioid")
        }
    }

    /**
     * Saves rioid under the same "rioid" key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("rioid", rioid)
    }

    /**
     * Order here: bind views, hide the next button and all seven hour panels, create the time
     * picker, make the checkboxes unclickable, start the fetch, then set panel visibility from the
     * current checkbox states. The fetch callback later overrides both the checks and the
     * visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        monday_check_box = view.findViewById(R.id.monday_check_box);
        tuesday_check_box = view.findViewById(R.id.tuesday_check_box);
        wedns_day_text = view.findViewById(R.id.wedns_day_text);
        thurs_day_check = view.findViewById(R.id.thurs_day_check);
        friday_check_box = view.findViewById(R.id.friday_check_box);
        saturday_check_box = view.findViewById(R.id.saturday_check_box);
        sunday_check_box = view.findViewById(R.id.sunday_check_box);

        constraintLayout8 = view.findViewById(R.id.constraintLayout8);
        constraintLayout14 = view.findViewById(R.id.constraintLayout14);
        constraintLayout15 = view.findViewById(R.id.constraintLayout15);
        constraintLayout16 = view.findViewById(R.id.constraintLayout16);
        constraintLayout17 = view.findViewById(R.id.constraintLayout17);
        constraintLayout18 = view.findViewById(R.id.constraintLayout18);
        lastConstraintLay = view.findViewById(R.id.lastConstraintLay);
        dayhoursnextbutton = view.findViewById(R.id.day_hours_next_button);
        // The next button stays hidden on this read-only screen.
        dayhoursnextbutton?.visibility = View.GONE;
        // timePicker is lateinit, so showTimePickerDialog relies on this line having run before
        // any time field is clicked.
        timePicker = TimePickerHelper(requireContext(), false, false)
        // All panels start hidden, so a day's hours appear only once it is known to be checked.
        constraintLayout8?.visibility = View.GONE;
        constraintLayout14?.visibility = View.GONE;
        constraintLayout15?.visibility = View.GONE;
        constraintLayout16?.visibility = View.GONE;
        constraintLayout17?.visibility = View.GONE;
        constraintLayout18?.visibility = View.GONE;
        lastConstraintLay?.visibility = View.GONE;

        // The days are shown read-only here
        monday_check_box?.isClickable = false;
        tuesday_check_box?.isClickable = false;
        wedns_day_text?.isClickable = false;
        thurs_day_check?.isClickable = false;
        friday_check_box?.isClickable = false;
        saturday_check_box?.isClickable = false;
        sunday_check_box?.isClickable = false;
        // This only enqueues the request and returns at once. The isChecked reads below therefore
        // see the checkboxes as the layout created them, not the server's values.
        getDayHoursDetails();


        // Each day follows the same pattern: read the checkbox, then show the day's panel if the
        // result is exactly true, otherwise hide it. Example: if the Monday checkbox is unchecked
        // in the layout, monday becomes false and constraintLayout8 stays GONE until the response
        // arrives.
        monday = monday_check_box?.isChecked;

        if (monday == true) {
            constraintLayout8?.visibility = View.VISIBLE;
        } else {
            constraintLayout8?.visibility = View.GONE;
        }
        tuesday = tuesday_check_box?.isChecked;
        if (tuesday == true) {
            constraintLayout14?.visibility = View.VISIBLE;
        } else {
            constraintLayout14?.visibility = View.GONE;
        }
        wednesday = wedns_day_text?.isChecked;
        if (wednesday==true) {
            constraintLayout15?.visibility = View.VISIBLE;
        } else {
            constraintLayout15?.visibility = View.GONE;
        }

        thursday = thurs_day_check?.isChecked;
        if (thursday==true) {
            constraintLayout16?.visibility = View.VISIBLE;
        } else {
            constraintLayout16?.visibility = View.GONE;
        }

        friday = friday_check_box?.isChecked;
        if (friday == true) {
            constraintLayout17?.visibility = View.VISIBLE;
        } else {
            constraintLayout17?.visibility = View.GONE;
        }
        saturday = saturday_check_box?.isChecked;
        if (saturday==true) {
            constraintLayout18?.visibility = View.VISIBLE;
        } else {
            constraintLayout18?.visibility = View.GONE;
        }
        sunday = sunday_check_box?.isChecked;
        if (sunday==true) {
            lastConstraintLay?.visibility = View.VISIBLE;
        } else {
            lastConstraintLay?.visibility = View.GONE;
        }
    }

    // Loads the saved days and hours of this rio and fills the form with them
    private fun getDayHoursDetails() {
        // The progress indicator is stopped in both onResponse and onFailure, so each finished
        // request hides it exactly once.
        NotiUtils.showProgress(requireContext(), "Getting Day Hours Data.....");
        // The request body nests the id one level deep, as {"t0100RioObj": {"rioId": <rioid>}}.
        // The id is sent as a JSON string because rioid is a String.
        val hashmapparams = JsonObject();
        val rioObj = JsonObject();
        rioObj.addProperty("rioId", rioid)
        hashmapparams.add("t0100RioObj", rioObj);
        Log.v("hashmapparams", hashmapparams.toString());
        // With Retrofit on Android, enqueue delivers the callbacks on the main thread. That is why
        // the callbacks below can touch views directly.
        val call = BaseUrl.getApiService().getRioDayHours(hashmapparams)
        call.enqueue(object : Callback<RioDayHoursGetModel> {
            override fun onResponse(call: Call<RioDayHoursGetModel>, response: Response<RioDayHoursGetModel>) {
                // Retrofit returns a null body for a non-2xx response, so data is null whenever
                // isSuccessful is false.
                val data = response?.body();

                // The progress indicator is stopped before the view check, so it is dismissed even
                // if the screen has already been torn down.
                NotiUtils.stopProgress();
                // The fragment's view is destroyed if the user leaves before the response arrives.
                // Returning here keeps every later view!! in this callback non-null, because the
                // callback runs to completion on the main thread.
                if (view == null) return
                // An unsuccessful response changes nothing, so the form keeps the state
                // onViewCreated gave it.
                if (response?.isSuccessful!!) {
                    // The first record of the response describes the whole week. For a true Monday
                    // flag, the checkbox is checked, the panel is shown, and the four Monday time
                    // fields get that record's four Monday strings in order. The day flag must be
                    // non-null, because the `!!` throws on null.
                    if (data != null && data.get(0) != null && data.get(0)?.monday!!) {
                        monday_check_box?.isChecked = true;
                        constraintLayout8?.visibility = View.VISIBLE;
                        // Each time field is looked up by id and written only if found. A layout
                        // without that id simply skips the field.
                        val spinnerHoursText = view!!.findViewById(R.id.mondaySpinner1) as TextView?
                        if (spinnerHoursText != null) {
                            spinnerHoursText.text = data.get(0)?.mds;
                        }
                        val spinnerHoursText2 = view!!.findViewById(R.id.mondaySpinner2) as TextView?
                        if (spinnerHoursText2 != null) {
                            spinnerHoursText2.text = data.get(0)?.mde;
                        }
                        val spinnerHoursText3 = view!!.findViewById(R.id.mondaySpinner3) as TextView?
                        if (spinnerHoursText3 != null) {
                            spinnerHoursText3.text = data.get(0)?.mns;
                        }
                        val spinnerHoursText4 = view!!.findViewById(R.id.mondaySpinner4) as TextView?
                        if (spinnerHoursText4 != null) {
                            spinnerHoursText4.text = data.get(0)?.mne;
                        }
                    } else {
                        // Reached when the body is missing, the first record is null, or the
                        // Monday flag is false. The day is unchecked and its panel hidden, which
                        // clears any state set in onViewCreated.
                        monday_check_box?.isChecked = false;
                        constraintLayout8?.visibility = View.GONE;
                    }
                    // Tuesday repeats the Monday pattern with constraintLayout14 and the
                    // tuesdaySpinner1–4 fields.
                    if (data != null && data.get(0) != null && data.get(0)?.tuesday!!) {
                        tuesday_check_box?.isChecked = true;
                        constraintLayout14?.visibility = View.VISIBLE;

                        val spinnerHoursText = view!!.findViewById(R.id.tuesdaySpinner1) as TextView?
                        if (spinnerHoursText != null) {
                            spinnerHoursText.text = data.get(0)?.tuds;
                        }
                        val spinnerHoursText2 = view!!.findViewById(R.id.tuesdaySpinner2) as TextView?
                        if (spinnerHoursText2 != null) {
                            spinnerHoursText2.text = data.get(0)?.tude;
                        }
                        val spinnerHoursText3 = view!!.findViewById(R.id.tuesdaySpinner3) as TextView?
                        if (spinnerHoursText3 != null) {
                            spinnerHoursText3.text = data.get(0)?.tuns;
                        }
                        val spinnerHoursText4 = view!!.findViewById(R.id.tuesdaySpinner4) as TextView?
                        if (spinnerHoursText4 != null) {
                            spinnerHoursText4.text = data.get(0)?.tune;
                        }
                    } else {
                        tuesday_check_box?.isChecked = false;
                        constraintLayout14?.visibility = View.GONE;
                    }

                    // Wednesday uses the wedns_day_text checkbox, constraintLayout15, and the
                    // wednesdaySpinner fields.
                    if (data != null && data.get(0) != null && data.get(0)?.wednesday!!) {
                        wedns_day_text?.isChecked = true;
                        constraintLayout15?.visibility = View.VISIBLE;


                        val spinnerHoursText = view!!.findViewById(R.id.wednesdaySpinner1) as TextView?
                        if (spinnerHoursText != null) {
                            spinnerHoursText.text = data.get(0)?.wds;
                        }
                        val spinnerHoursText2 = view!!.findViewById(R.id.wednesdaySpinner2) as TextView?
                        if (spinnerHoursText2 != null) {
                            spinnerHoursText2.text = data.get(0)?.wde;
                        }
                        val spinnerHoursText3 = view!!.findViewById(R.id.wednesdaySpinner3) as TextView?
                        if (spinnerHoursText3 != null) {
                            spinnerHoursText3.text = data.get(0)?.wns;
                        }
                        val spinnerHoursText4 = view!!.findViewById(R.id.wednesdaySpinner4) as TextView?
                        if (spinnerHoursText4 != null) {
                            spinnerHoursText4.text = data.get(0)?.wne;
                        }
                    } else {
                        wedns_day_text?.isChecked = false;
                        constraintLayout15?.visibility = View.GONE;
                    }


                    // Thursday uses thurs_day_check, constraintLayout16, and the thursdaySpinner
                    // fields.
                    if (data != null && data.get(0) != null && data.get(0)?.thursday!!) {
                        thurs_day_check?.isChecked = true;
                        constraintLayout16?.visibility = View.VISIBLE;


                        val spinnerHoursText = view!!.findViewById(R.id.thursdaySpinner1) as TextView?
                        if (spinnerHoursText != null) {
                            spinnerHoursText.text = data.get(0)?.thds;
                        }
                        val spinnerHoursText2 = view!!.findViewById(R.id.thursdaySpinner2) as TextView?
                        if (spinnerHoursText2 != null) {
                            spinnerHoursText2.text = data.get(0)?.thde;
                        }
                        val spinnerHoursText3 = view!!.findViewById(R.id.thursdaySpinner3) as TextView?
                        if (spinnerHoursText3 != null) {
                            spinnerHoursText3.text = data.get(0)?.thns;
                        }
                        val spinnerHoursText4 = view!!.findViewById(R.id.thursdaySpinner4) as TextView?
                        if (spinnerHoursText4 != null) {
                            spinnerHoursText4.text = data.get(0)?.thne;
                        }
                    } else {
                        thurs_day_check?.isChecked = false;
                        constraintLayout16?.visibility = View.GONE;
                    }
                    // Friday uses constraintLayout17 and the fridaySpinner fields.
                    if (data != null && data.get(0) != null && data.get(0)?.friday!!) {
                        friday_check_box?.isChecked = true;
                        constraintLayout17?.visibility = View.VISIBLE;

                        val spinnerHoursText = view!!.findViewById(R.id.fridaySpinner1) as TextView?
                        if (spinnerHoursText != null) {
                            spinnerHoursText.text = data.get(0)?.fds;
                        }
                        val spinnerHoursText2 = view!!.findViewById(R.id.fridaySpinner2) as TextView?
                        if (spinnerHoursText2 != null) {
                            spinnerHoursText2.text = data.get(0)?.fde;
                        }
                        val spinnerHoursText3 = view!!.findViewById(R.id.fridaySpinner3) as TextView?
                        if (spinnerHoursText3 != null) {
                            spinnerHoursText3.text = data.get(0)?.fns;
                        }
                        val spinnerHoursText4 = view!!.findViewById(R.id.fridaySpinner4) as TextView?
                        if (spinnerHoursText4 != null) {
                            spinnerHoursText4.text = data.get(0)?.fne;
                        }
                    } else {
                        friday_check_box?.isChecked = false;
                        constraintLayout17?.visibility = View.GONE;
                    }


                    // Saturday uses constraintLayout18 and the saturdaySpinner fields.
                    if (data != null && data.get(0) != null && data.get(0)?.saturday!!) {
                        saturday_check_box?.isChecked = true;
                        constraintLayout18?.visibility = View.VISIBLE;

                        val spinnerHoursText = view!!.findViewById(R.id.saturdaySpinner1) as TextView?
                        if (spinnerHoursText != null) {
                            spinnerHoursText.text = data.get(0)?.sads;
                        }
                        val spinnerHoursText2 = view!!.findViewById(R.id.saturdaySpinner2) as TextView?
                        if (spinnerHoursText2 != null) {
                            spinnerHoursText2.text = data.get(0)?.sade;
                        }
                        val spinnerHoursText3 = view!!.findViewById(R.id.saturdaySpinner3) as TextView?
                        if (spinnerHoursText3 != null) {
                            spinnerHoursText3.text = data.get(0)?.sans;
                        }
                        val spinnerHoursText4 = view!!.findViewById(R.id.saturdaySpinner4) as TextView?
                        if (spinnerHoursText4 != null) {
                            spinnerHoursText4.text = data.get(0)?.sane;
                        }
                    } else {
                        saturday_check_box?.isChecked = false;
                        constraintLayout18?.visibility = View.GONE;
                    }


                    // Sunday uses lastConstraintLay and the sundaySpinner fields. It is the last
                    // of the seven independent day checks; each check reads the same first record.
                    if (data != null && data.get(0) != null && data.get(0)?.sunday!!) {
                        sunday_check_box?.isChecked = true;
                        lastConstraintLay?.visibility = View.VISIBLE;

                        val spinnerHoursText = view!!.findViewById(R.id.sundaySpinner1) as TextView?
                        if (spinnerHoursText != null) {
                            spinnerHoursText.text = data.get(0)?.suds;
                        }
                        val spinnerHoursText2 = view!!.findViewById(R.id.sundaySpinner2) as TextView?
                        if (spinnerHoursText2 != null) {
                            spinnerHoursText2.text = data.get(0)?.sude;
                        }
                        val spinnerHoursText3 = view!!.findViewById(R.id.sundaySpinner3) as TextView?
                        if (spinnerHoursText3 != null) {
                            spinnerHoursText3.text = data.get(0)?.suns;
                        }
                        val spinnerHoursText4 = view!!.findViewById(R.id.sundaySpinner4) as TextView?
                        if (spinnerHoursText4 != null) {
                            spinnerHoursText4.text = data.get(0)?.sune;
                        }
                    } else {
                        sunday_check_box?.isChecked = false;
                        lastConstraintLay?.visibility = View.GONE;
                    }
                }
            }

            // A network or conversion failure leaves the form unchanged and only reports the error
            // message.
            override fun onFailure(call: Call<RioDayHoursGetModel>, t: Throwable) {
                NotiUtils.stopProgress();
                // context is null once the fragment is detached. In that case the toast is
                // skipped, because there is nothing to show it in.
                val ctx = context ?: return
                Toast.makeText(ctx, "Erros is " + t.localizedMessage, Toast.LENGTH_SHORT).show();
            }
        })
    }


    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so this should
     * only be called while the fragment is on screen.
     */
    fun message(str: String) {
        Toast.makeText(requireContext(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * Routes each of the 28 time fields, four per weekday, to the same picker. The clicked field's
     * name is stored in checkValue first, because the picker callback reads it only later, when
     * the user confirms a time. Any other view id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Example: tapping mondaySpinner1 sets checkValue to "mondaySpinner1". A time
            // confirmed afterwards is then written into that same TextView.
            R.id.mondaySpinner1 -> {
                checkValue = "mondaySpinner1";
                showTimePickerDialog();
            }

            R.id.mondaySpinner2 -> {
                checkValue = "mondaySpinner2";
                showTimePickerDialog();
            }

            R.id.mondaySpinner3 -> {
                checkValue = "mondaySpinner3";
                showTimePickerDialog();
            }

            R.id.mondaySpinner4 -> {
                checkValue = "mondaySpinner4";
                showTimePickerDialog();
            }

            R.id.tuesdaySpinner1 -> {
                checkValue = "tuesdaySpinner1";
                showTimePickerDialog();
            }

            R.id.tuesdaySpinner2 -> {
                checkValue = "tuesdaySpinner2";
                showTimePickerDialog();
            }

            R.id.tuesdaySpinner3 -> {
                checkValue = "tuesdaySpinner3";
                showTimePickerDialog();
            }

            R.id.tuesdaySpinner4 -> {
                checkValue = "tuesdaySpinner4";
                showTimePickerDialog();
            }

            R.id.wednesdaySpinner1 -> {
                checkValue = "wednesdaySpinner1";
                showTimePickerDialog();
            }

            R.id.wednesdaySpinner2 -> {
                checkValue = "wednesdaySpinner2";
                showTimePickerDialog();
            }

            R.id.wednesdaySpinner3 -> {
                checkValue = "wednesdaySpinner3";
                showTimePickerDialog();
            }

            R.id.wednesdaySpinner4 -> {
                checkValue = "wednesdaySpinner4";
                showTimePickerDialog();
            }

            R.id.thursdaySpinner1 -> {
                checkValue = "thursdaySpinner1";
                showTimePickerDialog();
            }

            R.id.thursdaySpinner2 -> {
                checkValue = "thursdaySpinner2";
                showTimePickerDialog();
            }

            R.id.thursdaySpinner3 -> {
                checkValue = "thursdaySpinner3";
                showTimePickerDialog();
            }

            R.id.thursdaySpinner4 -> {
                checkValue = "thursdaySpinner4";
                showTimePickerDialog();
            }
            R.id.fridaySpinner1 -> {
                checkValue = "fridaySpinner1";
                showTimePickerDialog();
            }

            R.id.fridaySpinner2 -> {
                checkValue = "fridaySpinner2";
                showTimePickerDialog();
            }

            R.id.fridaySpinner3 -> {
                checkValue = "fridaySpinner3";
                showTimePickerDialog();
            }

            R.id.fridaySpinner4 -> {
                checkValue = "fridaySpinner4";
                showTimePickerDialog();
            }
            R.id.saturdaySpinner1 -> {
                checkValue = "saturdaySpinner1";
                showTimePickerDialog();
            }

            R.id.saturdaySpinner2 -> {
                checkValue = "saturdaySpinner2";
                showTimePickerDialog();
            }

            R.id.saturdaySpinner3 -> {
                checkValue = "saturdaySpinner3";
                showTimePickerDialog();
            }

            R.id.saturdaySpinner4 -> {
                checkValue = "saturdaySpinner4";
                showTimePickerDialog();
            }


            R.id.sundaySpinner1 -> {
                checkValue = "sundaySpinner1";
                showTimePickerDialog();
            }

            R.id.sundaySpinner2 -> {
                checkValue = "sundaySpinner2";
                showTimePickerDialog();
            }

            R.id.sundaySpinner3 -> {
                checkValue = "sundaySpinner3";
                showTimePickerDialog();
            }

            R.id.sundaySpinner4 -> {
                checkValue = "sundaySpinner4";
                showTimePickerDialog();
            }


        }
    }



    lateinit var timePicker: TimePickerHelper
    /**
     * Opens the picker created in onViewCreated. This method does not know the target field; the
     * callback resolves it from checkValue at the time the user confirms.
     */
    private fun  showTimePickerDialog() {
         // The dialog opens at the device's current hour (0–23) and minute, not at the time
         // already shown in the field.
         val calendar = Calendar.getInstance()
         val hour = calendar[Calendar.HOUR_OF_DAY]
         val minute = calendar[Calendar.MINUTE]
        timePicker.showDialog(
            hour,
            minute,
            object : TimePickerHelper.Callback {
              // The time is formatted with the minute padded to two digits and the hour left
              // unpadded. Examples: 9 and 5 become "9:05", and 14 and 30 become "14:30". Every
              // branch below applies this same format to a different field.
              override fun onTimeSelected(hour: Int, minute: Int) {
                // Writes the picked time into the field chosen in onClick
                if (checkValue == "mondaySpinner1") {
                    // view!! requires the fragment's view to still exist when the user confirms
                    // the time. The TextView lookup itself is null-safe.
                    val spinnerHoursText = view!!.findViewById(R.id.mondaySpinner1) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "mondaySpinner2") {
                    val spinnerHoursText = view!!.findViewById(R.id.mondaySpinner2) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "mondaySpinner3") {
                    val spinnerHoursText = view!!.findViewById(R.id.mondaySpinner3) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "mondaySpinner4") {
                    val spinnerHoursText = view!!.findViewById(R.id.mondaySpinner4) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }else if (checkValue == "tuesdaySpinner1") {
                    val spinnerHoursText = view!!.findViewById(R.id.tuesdaySpinner1) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "tuesdaySpinner2") {
                    val spinnerHoursText = view!!.findViewById(R.id.tuesdaySpinner2) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "tuesdaySpinner3") {
                    val spinnerHoursText = view!!.findViewById(R.id.tuesdaySpinner3) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "tuesdaySpinner4") {
                    val spinnerHoursText = view!!.findViewById(R.id.tuesdaySpinner4) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }else if (checkValue == "wednesdaySpinner1") {
                    val spinnerHoursText = view!!.findViewById(R.id.wednesdaySpinner1) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "wednesdaySpinner2") {
                    val spinnerHoursText = view!!.findViewById(R.id.wednesdaySpinner2) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "wednesdaySpinner3") {
                    val spinnerHoursText = view!!.findViewById(R.id.wednesdaySpinner3) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "wednesdaySpinner4") {
                    val spinnerHoursText = view!!.findViewById(R.id.wednesdaySpinner4) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }else if (checkValue == "thursdaySpinner1") {
                    val spinnerHoursText = view!!.findViewById(R.id.thursdaySpinner1) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "thursdaySpinner2") {
                    val spinnerHoursText = view!!.findViewById(R.id.thursdaySpinner2) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "thursdaySpinner3") {
                    val spinnerHoursText = view!!.findViewById(R.id.thursdaySpinner3) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "thursdaySpinner4") {
                    val spinnerHoursText = view!!.findViewById(R.id.thursdaySpinner4) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }else if (checkValue == "fridaySpinner1") {
                    val spinnerHoursText = view!!.findViewById(R.id.fridaySpinner1) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "fridaySpinner2") {
                    val spinnerHoursText = view!!.findViewById(R.id.fridaySpinner2) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "fridaySpinner3") {
                    val spinnerHoursText = view!!.findViewById(R.id.fridaySpinner3) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "fridaySpinner4") {
                    val spinnerHoursText = view!!.findViewById(R.id.fridaySpinner4) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }else if (checkValue == "saturdaySpinner1") {
                    val spinnerHoursText = view!!.findViewById(R.id.saturdaySpinner1) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "saturdaySpinner2") {
                    val spinnerHoursText = view!!.findViewById(R.id.saturdaySpinner2) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "saturdaySpinner3") {
                    val spinnerHoursText = view!!.findViewById(R.id.saturdaySpinner3) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                } else if (checkValue == "saturdaySpinner4") {
                    val spinnerHoursText = view!!.findViewById(R.id.saturdaySpinner4) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }else if(checkValue=="sundaySpinner1"){
                    val spinnerHoursText = view!!.findViewById(R.id.sundaySpinner1) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }
                else if(checkValue=="sundaySpinner2"){
                    val spinnerHoursText = view!!.findViewById(R.id.sundaySpinner2) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }
                else if(checkValue=="sundaySpinner3"){
                    val spinnerHoursText = view!!.findViewById(R.id.sundaySpinner3) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }else if(checkValue=="sundaySpinner4"){
                    val spinnerHoursText = view!!.findViewById(R.id.sundaySpinner4) as TextView?
                    spinnerHoursText?.text = "$hour:${if (minute < 10) "0$minute" else minute}";
                }
              }
            }
        )
    }
}
