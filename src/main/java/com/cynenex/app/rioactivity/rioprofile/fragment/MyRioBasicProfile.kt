/*
 * Shows and edits a restaurant's basic profile, prefilled from the shared rioProfileObj held by
 * Appcontroller. onViewCreated first wires the tick or error icons, TextWatchers and click
 * handlers. It then fills the fields and starts three Retrofit lookups, whose replies fill the
 * restaurant type, cuisine and employee spinners and preselect the saved values; choosing a
 * franchise type starts a fourth lookup. Spinner choices, phone digits, map address parts and the
 * phone watchers' lastChar live in companion fields that every instance shares. The next-step
 * button checks a few fields and hands over to SaveClickListener, while onResume rebuilds the
 * address text from the map_* fields.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.Appcontroller.Companion.getInstance
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.SignupModel.CusineTypeModel
import com.cynenex.app.model.SignupModel.EmployeeDataModel
import com.cynenex.app.model.SignupModel.FranchiseModel
import com.cynenex.app.model.SignupModel.RestaurantModel
import com.cynenex.app.model.rioModel.RioProfileModel
import com.cynenex.app.rioactivity.RIOSingup.MapActivity
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * Passes basic_profile_layout to BaseFragment; the handlers below look their views up again
 * through requireView() each time rather than caching them, apart from the seven tick icons.
 */
class MyRioBasicProfile : BaseFragment(R.layout.basic_profile_layout) {
    /**
     * Latest replies from the lookup calls; each spinner's selection listener indexes the matching
     * model by position, so these must stay in the same order as the string lists below.
     */
    var restaurantModel: RestaurantModel? = null
    var cuisineTypeModel: CusineTypeModel? = null
    var employeeDataModel: EmployeeDataModel? = null
    var franchiseModel: FranchiseModel? = null
    /**
     * Tick or error icons for the text fields, cached in onViewCreated; each starts hidden and
     * becomes visible the first time its field's watcher runs.
     */
    var businessNameT: ImageView? = null
    var businessDescT: ImageView? = null
    var businessOwnerNameT: ImageView? = null
    var businessPhoneT: ImageView? = null
    var businessEmailT: ImageView? = null
    var businessContactPersoneNameT: ImageView? = null
    var businessContactPersonePhoneT: ImageView? = null
    /**
     * Starts true and onPause sets it true again; onResume rebuilds the address text only while it
     * is true.
     */
    var isediting = true

    var emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+"

    /**
     * Display names for the spinners, kept in the same order as the items of the matching model so
     * that one spinner position indexes both.
     */
    var restaurantListString = ArrayList<String?>()
    var cuisineListString = ArrayList<String?>()
    var employeeListString = ArrayList<String?>()
    var franchiseListString = ArrayList<String?>()

    /**
     * Updated by the website field's watcher; it starts true because the website icon is set to
     * the tick before any text is checked.
     */
    var isValidWebsite = true
    /**
     * Kotlin already generates a JVM getter named isValidWebsite for the property above, so this
     * function is renamed on the JVM to avoid the clash; Kotlin callers still write
     * isValidWebsite().
     */
    @JvmName("isValidWebsiteOf") fun isValidWebsite(): Boolean = isValidWebsite

    var createdTs: String? = null


    /**
     * Order matters here: the phone strings are formatted first because setDataIntoBusinessFields
     * reads them, and every watcher is registered before that call, so filling the fields runs
     * each watcher once and shows icons for the prefilled values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        businessNameT = view.findViewById(R.id.businessNameTick);
        businessDescT = view.findViewById(R.id.businessDescTick);
        businessOwnerNameT = view.findViewById(R.id.businessOwnerNameTick);
        businessPhoneT = view.findViewById(R.id.businessPhoneTick);
        businessEmailT = view.findViewById(R.id.businessEmailTick);
        businessContactPersoneNameT = view.findViewById(R.id.businessContactPersoneNameTick);
        businessContactPersonePhoneT = view.findViewById(R.id.businessContactPersonePhoneTick);

        // A phone number of ten or more characters gets dashes after the third and sixth digits:
        // 5551234567 becomes 555-1234567 and then 555-123-4567, twelve characters, the length the
        // phone watcher accepts. A null phoneNumber turns into the text null, four characters, so
        // it is skipped and exactBusinessPhone keeps whatever value the companion already holds.
        if (Appcontroller.getInstance().rioProfileObj?.phoneNumber.toString().length > 9) {
            var businessPhoneNo1= insert(Appcontroller.getInstance().rioProfileObj?.phoneNumber.toString(),3,"-");
            Log.e("==========","===========businessPhoneNo1========="+businessPhoneNo1);
            exactBusinessPhone= insert(businessPhoneNo1,7,"-");
            Log.e("======","=========exactBusinessPhone========"+exactBusinessPhone);
        }
        // The contact phone is formatted the same way and from the same phoneNumber value, so both
        // phone fields start with the same text.
        if (Appcontroller.getInstance().rioProfileObj?.phoneNumber.toString().length > 9) {
            var businessContactNo=  insert(Appcontroller.getInstance().rioProfileObj?.phoneNumber.toString(),3,"-");
            exactContactPhone=insert(businessContactNo,7,"-");
        }


        // The website icon is set to the tick up front because the website text is filled a few
        // lines below, before its watcher is registered, so that first setText is never checked.
        val tickView = requireView().findViewById<ImageView>(R.id.rio_web_site_tic)
        tickView?.setImageResource(R.drawable.tick_validation)

        // Map address details
        map_address = getInstance().rioProfileObj?.address;
        // These copies seed the companion map_* fields that onResume joins into the address text.
        map_state = getInstance().rioProfileObj?.state;
        map_line_one = getInstance().rioProfileObj?.line1;
        map_line_two = Appcontroller.getInstance().rioProfileObj?.line2;
        map_city = Appcontroller.getInstance().rioProfileObj?.city;
        map_country = Appcontroller.getInstance().rioProfileObj?.country;
        map_zip = Appcontroller.getInstance().rioProfileObj?.zip;
        map_locCoord = Appcontroller.getInstance().rioProfileObj?.locCoord;
        map_county_str = Appcontroller.getInstance().rioProfileObj?.county;

        // Icons start hidden; each becomes visible only from its field's watcher.
        businessNameT?.visibility = View.GONE;
        businessDescT?.visibility = View.GONE;
        businessOwnerNameT?.visibility = View.GONE;
        businessPhoneT?.visibility = View.GONE;
        businessEmailT?.visibility = View.GONE;
        businessContactPersoneNameT?.visibility = View.GONE;
        businessContactPersonePhoneT?.visibility = View.GONE;


        var websiteaddress = requireView().findViewById<EditText>(R.id.rio_website_address_text)

        // The elvis with null leaves a missing URL as null, which setText shows as empty text.
        websiteaddress?.setText(getInstance().rioProfileObj?.websiteUrl ?: null);

        var businessName = requireView().findViewById<EditText>(R.id.editBusinessName)

        businessName?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                businessNameT?.visibility = View.VISIBLE;

                var businessName1 =
                    requireView().findViewById<EditText>(R.id.editBusinessName).text.toString()

                // Any text of two or more characters counts as valid; zero or one character shows
                // the error icon.
                if (businessName1.length > 1) {

                    businessNameT?.setImageResource(R.drawable.tick_validation);

                } else {

                    businessNameT?.setImageResource(R.drawable.error);
                }


            }

        });

        var businessDesc = requireView().findViewById<EditText>(R.id.editBusinessDescription)

        // The description and owner name watchers follow the same rule as the business name: the
        // icon turns visible on the first edit and shows the tick for two or more characters.
        businessDesc?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                businessDescT?.visibility = View.VISIBLE;

                var Desc1 =
                    requireView().findViewById<EditText>(R.id.editBusinessDescription).text.toString()

                if (Desc1.length > 1) {

                    businessDescT?.setImageResource(R.drawable.tick_validation);

                } else {

                    businessDescT?.setImageResource(R.drawable.error);
                }


            }

        });

        var businessOwnerName = requireView().findViewById<EditText>(R.id.editBusinessOwnerName)

        businessOwnerName?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                businessOwnerNameT?.visibility = View.VISIBLE;

                var ownerName1 =
                    requireView().findViewById<EditText>(R.id.editBusinessOwnerName).text.toString()

                if (ownerName1.length > 1) {

                    businessOwnerNameT?.setImageResource(R.drawable.tick_validation);

                } else {

                    businessOwnerNameT?.setImageResource(R.drawable.error);
                }


            }

        });

        var businessPhoneNo = requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber)

        businessPhoneNo?.addTextChangedListener(object : TextWatcher {
            // Records the last character before the edit into the shared lastChar, but only once
            // the field holds two or more characters, so a shorter field leaves the previous value
            // in place.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                var businessLength =
                    requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber).text.toString().length
                if (businessLength > 1) {
                    lastChar = requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber).text.toString().substring(businessLength - 1)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var businessLength =
                    requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber).text.toString().length
                Log.d("LENGTH", businessLength.toString() + "")
                // Insert the dashes of the XXX-XXX-XXXX format while typing
                if (lastChar != "-") {
                    // Typing the third digit of 555 leaves lastChar at 5 and the length at 3, so a
                    // dash is appended to give 555-; the append runs this watcher again, but the
                    // length is then 4. Deleting the dash from 555- first sets lastChar to -, so
                    // the length of 3 adds nothing and the dash stays removed.
                    if (businessLength == 3 || businessLength == 7) {
                        requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber).append("-")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                businessPhoneT?.visibility = View.VISIBLE;

                var businessPhone =
                    requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber).text.toString()

                // Valid means twelve characters after trimming, as in 555-123-4567, with a first
                // dash-separated group other than 000; 000-123-4567 and 5551234567 both show the
                // error icon.
                if (businessPhone.trim().length == 12 && s.toString().split("-")[0] != "000") {

                    businessPhoneT?.setImageResource(R.drawable.tick_validation);

                    // Only a valid number updates newBusinessPhoneNumber, stripped to letters and
                    // digits, so 555-123-4567 is stored as 5551234567; an invalid edit leaves the
                    // last valid value in place.
                    newBusinessPhoneNumber= requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber)?.text.toString().filter { it.isLetterOrDigit() }
                    Log.e("==","======new Phone Business Phone no  ==" +newBusinessPhoneNumber)
                } else {

                    businessPhoneT?.setImageResource(R.drawable.error);
                }


            }

        });


        var contactEmail = requireView().findViewById<EditText>(R.id.editBusinessEmail)

        contactEmail?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                businessEmailT?.visibility = View.VISIBLE;

                var Email1 =
                    requireView().findViewById<EditText>(R.id.editBusinessEmail).text.toString()

                // Up to 2 characters, the error and focus go to this email field, and
                // this field's icon keeps its last image. Longer text is then matched against
                // emailPattern.
                if (Email1.length > 2) {

                    // This tick is provisional; the regex result just below replaces it in the
                    // same call.
                    businessEmailT?.setImageResource(R.drawable.tick_validation);

                    var businessEmail =
                        requireView().findViewById<EditText>(R.id.editBusinessEmail).text.toString()
                            .trim { it <= ' ' }

                    // The trim drops spaces and control characters at both ends before the whole
                    // string is matched against emailPattern.
                    var business_mail_r = Regex(emailPattern).matches(businessEmail);

                    if (business_mail_r) {

                        businessEmailT?.setImageResource(R.drawable.tick_validation);
                    } else {

                        businessEmailT?.setImageResource(R.drawable.error);
                    }


                } else {

                    // The error and focus are set on every edit while the text is this short,
                    // including when setDataIntoBusinessFields fills the field with a short or
                    // absent email.
                    requireView().findViewById<EditText>(R.id.editBusinessEmail)?.error =
                        "Enter Email";
                    requireView().findViewById<EditText>(R.id.editBusinessEmail)?.requestFocus()
                }


            }

        });


        // Despite its name, this watcher is attached to the website field,
        // rio_website_address_text, and drives the rio_web_site_tic icon.
        var contactPerson = requireView().findViewById<EditText>(R.id.rio_website_address_text)

        contactPerson?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {


                // Appcontroller.isValideSite decides the result for the trimmed text, and that one
                // result sets both the icon and isValidWebsite.
                if (Appcontroller.getInstance().isValideSite(s.toString().trim())) {
                    (requireView().findViewById<ImageView>(R.id.rio_web_site_tic)).setImageResource(
                        R.drawable.tick_validation
                    );
                    isValidWebsite = true;
                } else {
                    requireView().findViewById<ImageView>(R.id.rio_web_site_tic).setImageResource(
                        R.drawable.error
                    );
                    isValidWebsite = false;

                }


            }

        });


        var contactPersonName = requireView().findViewById<EditText>(R.id.editContactPersonName1)

        contactPersonName?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // This watcher looks its icon up by id instead of using
                // businessContactPersoneNameT, which was found from the same id.
                requireView().findViewById<ImageView>(R.id.businessContactPersoneNameTick)?.visibility = View.VISIBLE;

                var Email1 =
                    requireView().findViewById<EditText>(R.id.editContactPersonName1).text.toString()

                if (Email1.length > 1) {

                    requireView().findViewById<ImageView>(R.id.businessContactPersoneNameTick)?.setImageResource(
                        R.drawable.tick_validation
                    );

                } else {

                    requireView().findViewById<ImageView>(R.id.businessContactPersoneNameTick)?.setImageResource(
                        R.drawable.error
                    );
                }


            }

        });


        var contactNumber = requireView().findViewById<EditText>(R.id.editContactPersonPhone1)

        contactNumber?.addTextChangedListener(object : TextWatcher {
            // Same dash handling as the business phone field, writing the same companion lastChar,
            // so whenever this field holds two or more characters, onTextChanged sees the value
            // its own beforeTextChanged just recorded.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                var contactPersonPhone =
                    requireView().findViewById<EditText>(R.id.editContactPersonPhone1).text.toString().length
                if (contactPersonPhone > 1) {
                    lastChar = requireView().findViewById<EditText>(R.id.editContactPersonPhone1).text.toString().substring(contactPersonPhone - 1)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var contactPersonPhone =
                    requireView().findViewById<EditText>(R.id.editContactPersonPhone1).text.toString().length
                Log.d("LENGTH", contactPersonPhone.toString() + "")
                // Insert the dashes of the XXX-XXX-XXXX format while typing
                if (lastChar != "-") {
                    if (contactPersonPhone == 3 || contactPersonPhone == 7) {
                        requireView().findViewById<EditText>(R.id.editContactPersonPhone1).append("-")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                businessContactPersonePhoneT?.visibility = View.VISIBLE;

                var contactPhone1 =
                    requireView().findViewById<EditText>(R.id.editContactPersonPhone1).text.toString()

                // Accepts the same twelve-character, non-000 shape as the business phone and
                // stores the digits-only form in newContactPhoneNumber.
                if (contactPhone1.trim().length == 12 && s.toString().split("-")[0] != "000") {

                    businessContactPersonePhoneT?.setImageResource(R.drawable.tick_validation);
                    newContactPhoneNumber= requireView().findViewById<EditText>(R.id.editContactPersonPhone1)?.text.toString().filter { it.isLetterOrDigit() }
                } else {

                    businessContactPersonePhoneT?.setImageResource(R.drawable.error);
                }


            }

        });


        requireView().findViewById<ImageView>(R.id.map_icon_add)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {


                // Copies the address parts into RioNextLevelSingup's map fields before MapActivity
                // starts; the !! on rioProfileObj means this handler needs a loaded profile.
                RioNextLevelSingup.map_line_one = Appcontroller.getInstance().rioProfileObj!!.line1;
                RioNextLevelSingup.map_line_two = Appcontroller.getInstance().rioProfileObj!!.line2;
                RioNextLevelSingup.map_city = Appcontroller.getInstance().rioProfileObj!!.city;
                RioNextLevelSingup.map_state = Appcontroller.getInstance().rioProfileObj!!.state;
                RioNextLevelSingup.map_country = Appcontroller.getInstance().rioProfileObj!!.country;
                RioNextLevelSingup.map_zip = Appcontroller.getInstance().rioProfileObj!!.zip;
                RioNextLevelSingup.map_address =
                    Appcontroller.getInstance().rioProfileObj!!.address;

                // locCoord holds "latitude/longitude"
                if (Appcontroller.getInstance().rioProfileObj?.locCoord!!.length > 0) {
                    // A locCoord of 12.97/77.59 gives latitude 12.97 and longitude 77.59; the
                    // value must be a number, a slash and a number for both parts to parse.
                    RioNextLevelSingup.map_latitude =
                        Appcontroller.getInstance().rioProfileObj?.locCoord!!.split("/")[0].toDouble();
                    RioNextLevelSingup.map_longitude =
                        Appcontroller.getInstance().rioProfileObj?.locCoord!!.split("/")[1].toDouble();
                }

                startActivity(Intent(requireContext(), MapActivity::class.java))

            }

        })

        // Tapping the address text runs the same preparation as the map icon, so either one opens
        // MapActivity with the saved address and coordinates.
        requireView().findViewById<TextView>(R.id.editBusinessAddressPro)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                RioNextLevelSingup.map_line_one = Appcontroller.getInstance().rioProfileObj!!.line1;
                RioNextLevelSingup.map_line_two = Appcontroller.getInstance().rioProfileObj!!.line2;
                RioNextLevelSingup.map_city = Appcontroller.getInstance().rioProfileObj!!.city;
                RioNextLevelSingup.map_state = Appcontroller.getInstance().rioProfileObj!!.state;
                RioNextLevelSingup.map_country = Appcontroller.getInstance().rioProfileObj!!.country;
                RioNextLevelSingup.map_zip = Appcontroller.getInstance().rioProfileObj!!.zip;
                RioNextLevelSingup.map_address =
                    Appcontroller.getInstance().rioProfileObj!!.address;

                // locCoord holds "latitude/longitude"
                if (Appcontroller.getInstance().rioProfileObj?.locCoord!!.length > 0) {
                    RioNextLevelSingup.map_latitude =
                        Appcontroller.getInstance().rioProfileObj?.locCoord!!.split("/")[0].toDouble();
                    RioNextLevelSingup.map_longitude =
                        Appcontroller.getInstance().rioProfileObj?.locCoord!!.split("/")[1].toDouble();
                }

                startActivity(Intent(requireContext(), MapActivity::class.java))
            }


        })


        // Runs after every watcher above is registered, so the prefilled text goes through the
        // same checks as typed text. The three lookups are asynchronous, and each registers its
        // spinner listener right after enqueueing its request.
        setDataIntoBusinessFields()
        getRestaurantType()
        fetchCuisineType()
        fetchEmployee()


        // The first failing check wins: password length under 4, then phone, address, owner,
        // description and name. When all pass, SaveClickListener checks the rest and posts.
        requireView().findViewById<ImageView>(R.id.nextStep).setOnClickListener(View.OnClickListener {
            // Anything under four characters stops here with a toast; all other text goes on to
            // the field checks.
            if ((requireView().findViewById<EditText>(R.id.rio_profile_password1)).text.toString().length < 4) {
                show("Enter Password")
            } else if ((requireView().findViewById<EditText>(R.id.rio_profile_password1)).text.toString().length > 3) {

                // These locals shadow the companion fields of the same names, so the values read
                // here are only checked and are not stored in the companion.
                var business_name_str = (requireView().findViewById<EditText>(R.id.editBusinessName))?.text.toString()
                var business_desc_str = (requireView().findViewById<EditText>(R.id.editBusinessDescription))?.text.toString()
                var business_address_str = (requireView().findViewById<TextView>(R.id.editBusinessAddressPro))?.text.toString()
                var business_owner_name_str = (requireView().findViewById<EditText>(R.id.editBusinessOwnerName))?.text.toString()
                var business_phone_no_str = (requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber))?.text.toString()

                // The length is counted with dashes, so 555-123-4567 counts 12 and passes, while
                // 555-123 counts 7 and fails.
                if (business_phone_no_str.length == 0 || business_phone_no_str.length < 10) {
                    show("Enter Business Phone Number");
                } else if (business_address_str.length == 0) {
                    show("Enter Buisness address");
                }
                else if (business_owner_name_str.length == 0) {
                    show("Enter Buisness Owner name");
                } else if (business_desc_str.length == 0) {
                    show("Enter Buisness Description");
                }
                else if (business_name_str.length == 0) {
                    show("Enter Buisness Name");
                } else {
                    // A new SaveClickListener is built for each click and invoked directly with
                    // the clicked button view.
                    SaveClickListener(this@MyRioBasicProfile).onClick(it)
                }

            }


        })


    }

    /**
     * Splits at index and puts string between the halves, so insert("5551234567", 3, "-") returns
     * 555-1234567; index must lie between 0 and the string's length, or substring throws.
     */
    fun insert(businessPhone: String, index: Int, string: String) : String{
        var firstString= businessPhone.substring(0,index!!)
        var lastString= businessPhone.substring(index,businessPhone.length)
      return firstString+string+lastString
    }

    /**
     * Fills each field from rioProfileObj; because the watchers are already attached, every
     * setText here also refreshes that field's icon. The business name gets a trailing space, so a
     * one-character name still passes the two-character check. Both phone fields take the dashed
     * companion strings built in onViewCreated.
     */
    private fun setDataIntoBusinessFields() {


        (requireView().findViewById<EditText>(R.id.editBusinessName)).setText(Appcontroller.getInstance().rioProfileObj?.businessName.toString() + " ");

        (requireView().findViewById<EditText>(R.id.editBusinessDescription)).setText(Appcontroller.getInstance().rioProfileObj?.desc);

        (requireView().findViewById<TextView>(R.id.editBusinessAddressPro)).setText(Appcontroller.getInstance().rioProfileObj?.address);

        (requireView().findViewById<EditText>(R.id.editBusinessOwnerName)).setText(Appcontroller.getInstance().rioProfileObj?.owner);

        requireView().findViewById<EditText>(R.id.editBusinessPhoneNumber).setText(exactBusinessPhone);

        (requireView().findViewById<EditText>(R.id.editBusinessEmail)).setText(Appcontroller.getInstance().rioProfileObj?.emailAddress);

        (requireView().findViewById<EditText>(R.id.editContactPersonName1)).setText(Appcontroller.getInstance().rioProfileObj?.contactPersonName);

        requireView().findViewById<EditText>(R.id.editContactPersonPhone1).setText(exactContactPhone);


    }


    //getRestaurantType
    fun getRestaurantType() {
        // The request body is the JSON object {"fetchType": true}; fetchCuisineType and
        // getFranchise send the same body.
        val jsonObject = JsonObject()
        jsonObject.addProperty("fetchType", true)

        BaseUrl.getApiService()?.getRestaurantType(jsonObject)!!
            .enqueue(object : Callback<RestaurantModel> {
                override fun onResponse(call: Call<RestaurantModel>, response: Response<RestaurantModel>) {


                    // Replies that arrive after the fragment is detached or its view is gone are
                    // dropped, because the code below needs requireActivity() and requireView().
                    if (isAdded() && view != null && response.body() != null) {


                        restaurantModel = response.body();

                        response.body()?.let {
                            // The list is cleared before it is filled, so positions stay aligned
                            // with restaurantModel each time this runs.
                            restaurantListString.clear()
                            for (i in it) {

                                restaurantListString.add(i.restaurantType)
                            }
                        }

                        // The adapter wraps restaurantListString, filled just above, so its
                        // positions match restaurantModel.
                        var adapter2: ArrayAdapter<String> = ArrayAdapter<String>(
                            requireActivity(), R.layout.simple_spinner_item,
                            restaurantListString
                        );
                        requireView().findViewById<Spinner>(R.id.rio_profile_restaurant_spinner)?.setAdapter(adapter2);
                        // indexOf gives -1 when the saved restaurant type is missing or not in the
                        // list; otherwise the spinner selects that position and reports it to the
                        // listener below.
                        var spinnerPosition =
                            restaurantListString.indexOf(getInstance().rioProfileObj?.t0045RestaurantTypeObj?.restaurantType);
                        requireView().findViewById<Spinner>(R.id.rio_profile_restaurant_spinner).setSelection(spinnerPosition);
                    }
                }

                // A failure only shows a toast, and only while the fragment is attached; the
                // spinner stays empty and its listener stays registered.
                override fun onFailure(call: Call<RestaurantModel>, t: Throwable) {
                    if (isAdded()) Toast.makeText(requireActivity(), "Restaurant list error", Toast.LENGTH_SHORT).show()

                }

            })

        // Registered right after the call is enqueued, before any reply arrives; the listener
        // reads restaurantModel, which onResponse assigns before it sets the adapter.
        requireView().findViewById<Spinner>(R.id.rio_profile_restaurant_spinner)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l_id: Long
                ) {
                    // The position indexes restaurantModel directly, relying on the string list
                    // being built from it in the same order; toString() turns a missing model into
                    // the text null.
                    restaurant_type_id_str = restaurantModel?.get(position)?.restaurantTypeId.toString();
                    restaurant_type_value_str = restaurantModel?.get(position)?.restaurantType.toString();

                    // Only franchise restaurant types show the franchise picker
                    if (restaurant_type_value_str == "Franchise Quick Service" || restaurant_type_value_str == "Franchise Sit Down") {

                        // A franchise type shows the franchise label and spinner and fetches the
                        // franchise list again each time such a type is selected.
                        requireView().findViewById<TextView>(R.id.franchise_text_profile).visibility =
                            View.VISIBLE;
                        requireView().findViewById<Spinner>(R.id.rio_profile_franchise_spinner).visibility =
                            View.VISIBLE;
                        getFranchise();

                    } else {
                        // Any other type hides the franchise controls, rebinds the spinner to the
                        // current franchiseListString and clears both franchise companion strings.
                        requireView().findViewById<TextView>(R.id.franchise_text_profile).visibility =
                            View.GONE;
                        requireView().findViewById<Spinner>(R.id.rio_profile_franchise_spinner).visibility =
                            View.GONE;

                        var adapter: ArrayAdapter<String> = ArrayAdapter<String>(
                            requireActivity(),
                            R.layout.simple_spinner_item,
                            franchiseListString
                        );
                        requireView().findViewById<Spinner>(R.id.rio_profile_franchise_spinner)?.setAdapter(adapter);

                        franchise_id_str = "";
                        franchise_value_str = "";
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    //fetchCuisineType
    fun fetchCuisineType() {
        // Same pattern as getRestaurantType: the cuisine list is cleared and rebuilt from the
        // reply, the spinner preselects the saved t0047CuisineTypeObj name, and the listener
        // stores the chosen cuisineId and name.
        val jsonObject = JsonObject()
        jsonObject.addProperty("fetchType", true)

        BaseUrl.getApiService()?.getCuisineType(jsonObject)!!
            .enqueue(object : Callback<CusineTypeModel> {
                override fun onResponse(
                    call: Call<CusineTypeModel>,
                    response: Response<CusineTypeModel>
                ) {


                    if (isAdded() && view != null && response.body() != null) {


                        cuisineTypeModel = response.body();

                        response.body()?.let {
                            cuisineListString.clear()
                            for (i in it) {
                                cuisineListString.add(i.name);

                            }
                        }

                        var adapter2: ArrayAdapter<String> = ArrayAdapter<String>(
                            requireActivity(),
                            R.layout.simple_spinner_item,
                            cuisineListString
                        );
                        requireView().findViewById<Spinner>(R.id.rio_profile_cuisine_spinner)?.setAdapter(adapter2);
                        var spinnerPosition =
                            cuisineListString.indexOf(getInstance().rioProfileObj?.t0047CuisineTypeObj?.name);
                        requireView().findViewById<Spinner>(R.id.rio_profile_cuisine_spinner).setSelection(spinnerPosition);
                    }
                }

                override fun onFailure(call: Call<CusineTypeModel>, t: Throwable) {
                    // The toast text here is the same one used for the restaurant list.
                    if (isAdded()) Toast.makeText(requireActivity(), "Restaurant list error", Toast.LENGTH_SHORT).show()

                }

            })

        requireView().findViewById<Spinner>(R.id.rio_profile_cuisine_spinner)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l_id: Long
                ) {
                    cuisine_type_id_str = cuisineTypeModel?.get(position)?.cuisineId.toString();
                    cuisine_type_value_str = cuisineTypeModel?.get(position)?.name.toString();


                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

    }

    //get employees
    fun fetchEmployee() {
        // Asks for lookup rows with status true and lookupCode EMPLOY_COUNT; each row's
        // lookupValue becomes a spinner label, and its lookupId is stored when that row is picked.
        val jsonObject = JsonObject()
        jsonObject.addProperty("status", true)
        jsonObject.addProperty("lookupCode", "EMPLOY_COUNT")
        BaseUrl.getApiService()?.getEmployeeCount(jsonObject)!!
            .enqueue(object : Callback<EmployeeDataModel> {
                override fun onResponse(
                    call: Call<EmployeeDataModel>,
                    response: Response<EmployeeDataModel>
                ) {


                    if (isAdded() && view != null && response.body() != null) {

                        employeeDataModel = response.body();

                        response.body()?.let {
                            employeeListString.clear()
                            for (i in it) {
                                employeeListString.add(i.lookupValue);
                            }
                        }


                        var adapter2: ArrayAdapter<String> = ArrayAdapter<String>(
                            requireActivity(),
                            R.layout.simple_spinner_item,
                            employeeListString
                        );
                        requireView().findViewById<Spinner>(R.id.rio_profile_no_employee_spinner)?.setAdapter(
                            adapter2
                        );
                        // The saved choice is matched by the lookupValue of
                        // rioProfileObj.noOfEmployees.
                        var spinnerPosition =
                            employeeListString.indexOf(getInstance().rioProfileObj?.noOfEmployees?.lookupValue);
                        requireView().findViewById<Spinner>(R.id.rio_profile_no_employee_spinner)
                            .setSelection(spinnerPosition);
                    }
                }

                override fun onFailure(call: Call<EmployeeDataModel>, t: Throwable) {
                    if (isAdded()) Toast.makeText(requireActivity(), "Restaurant list error", Toast.LENGTH_SHORT).show()

                }

            })


        requireView().findViewById<Spinner>(R.id.rio_profile_no_employee_spinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l_id: Long) {
                no_of_employee_id_str = employeeDataModel?.get(position)?.lookupId.toString();
                no_of_employee_value_str = employeeDataModel?.get(position)?.lookupValue.toString();


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


    }


    //get franchise
    fun getFranchise() {
        // Runs from the restaurant listener each time a franchise type is chosen, so the request,
        // the adapter and this listener are all set up again on every such choice.
        val jsonObject = JsonObject()
        jsonObject.addProperty("fetchType", true)

        BaseUrl.getApiService()?.getFranchise(jsonObject)!!
            .enqueue(object : Callback<FranchiseModel> {
                override fun onResponse(
                    call: Call<FranchiseModel>,
                    response: Response<FranchiseModel>
                ) {
                    if (isAdded() && response.body() != null) {


                        franchiseModel = response.body();

                        // A new list object replaces franchiseListString instead of clearing it,
                        // so an adapter created earlier keeps the old list while the new adapter
                        // below gets the new one.
                        franchiseListString = ArrayList<String?>();

                        response.body()?.let {
                            for (i in it) {
                                franchiseListString.add(i.name)
                            }
                        }

                        var adapter2: ArrayAdapter<String> = ArrayAdapter<String>(
                            requireActivity(),
                            R.layout.simple_spinner_item,
                            franchiseListString
                        );
                        requireView().findViewById<Spinner>(R.id.rio_profile_franchise_spinner)
                            ?.setAdapter(adapter2);
                        // Preselects the saved t0046FranchiseListObj name, with -1 when it is not
                        // in the list.
                        var spinnerPosition =
                            franchiseListString.indexOf(getInstance().rioProfileObj?.t0046FranchiseListObj?.name);
                        requireView().findViewById<Spinner>(R.id.rio_profile_franchise_spinner)
                            .setSelection(spinnerPosition);
                    }
                }

                override fun onFailure(call: Call<FranchiseModel>, t: Throwable) {
                    if (isAdded()) Toast.makeText(requireActivity(), "Restaurant list error", Toast.LENGTH_SHORT).show()

                }

            })


        requireView().findViewById<Spinner>(R.id.rio_profile_franchise_spinner)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l_id: Long
                ) {
                    // franchiseModel is indexed by spinner position, matching the order
                    // franchiseListString was built in.
                    franchise_id_str = franchiseModel?.get(position)?.franchiseId.toString();
                    franchise_value_str = franchiseModel?.get(position)?.name.toString();

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }


    }


    /**
     * Short toast on the host activity, used by the next-step checks.
     */
    private fun show(msg: String?) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }


    /**
     * Marks the screen so the next onResume rebuilds the address text.
     */
    override fun onPause() {
        super.onPause()

        isediting = true
    }


    override fun onResume() {
        super.onResume()

        // isediting starts true, so the first onResume after onViewCreated also replaces the
        // address set by setDataIntoBusinessFields. Null parts are left empty, and when no part is
        // present the shown address is kept. The result joins
        // line1, line2, city, state and zip, with double spaces before city and zip.
        if (isediting) {
            // With line1 12 Main St, a null line2, city Austin, state TX and zip 78701, the text
            // becomes 12 Main St   Austin TX  78701; trim removes only the outer spaces.
            val mapAddress =
                "${map_line_one ?: ""} ${map_line_two ?: ""}  ${map_city ?: ""} ${map_state ?: ""}  ${map_zip ?: ""}".trim()
            if (mapAddress.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.editBusinessAddressPro)?.text = mapAddress
            }
        }
    }


    /**
     * Reloads the profile for Appcontroller.rioId. On a successful reply it stores the first row
     * as rioProfileObj, copies its cynenexId and rioId, and recreates the activity so this screen
     * is rebuilt from the fresh profile. The failure path and an unsuccessful reply both stop the
     * progress indicator and show a toast.
     */
    fun fetchRioProfileData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("rioId", getInstance().rioId)
        BaseUrl.getApiService()!!.fetchRioUserNew(jsonObject)
            .enqueue(object : Callback<RioProfileModel> {
                override fun onResponse(
                    call: Call<RioProfileModel>,
                    response: Response<RioProfileModel>
                ) {
                    val rioProfileModel = response.body()
                    if (response.isSuccessful) {
                        NotiUtils.stopProgress()
                        getInstance().rioProfileObj = rioProfileModel?.get(0)
                        getInstance().cynenexId =
                            rioProfileModel?.get(0)?.cynenexId.toString();
                        // rioId is stored as non-null, so the reply must hold a first row that has
                        // a rioId.
                        getInstance().rioId = rioProfileModel?.get(0)?.rioId!!;
                        Log.e("======", "Rio Id from RioHomeActivity Page :" + rioProfileModel?.get(0)?.rioId)
                        ActivityCompat.recreate(requireActivity())

                    }
                    else {
                        NotiUtils.stopProgress()
                        Toast.makeText(requireActivity(), "No Record Found", Toast.LENGTH_SHORT).show()

                    }
                }

                override fun onFailure(call: Call<RioProfileModel>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Toast.makeText(requireActivity(), "Error is " + t.localizedMessage, Toast.LENGTH_SHORT).show()

                }

            })

    }




    /**
     * Static state shared by every instance of this fragment and by any code that reads these
     * names; the values outlive the fragment, so a new instance starts with whatever the last one
     * left.
     */
    companion object {
        /**
         * Address parts seeded in onViewCreated from rioProfileObj and joined into the address
         * text by onResume.
         */
        var map_address: String? = ""
        var map_state: String? = ""
        var map_line_one: String? = ""
        var map_line_two: String? = ""
        var map_city: String? = ""
        var map_country: String? = ""
        var map_zip: String? = ""
        var map_locCoord: String? = ""
        var map_latitude: Double? = null
        var map_longitude: Double? = null
        var map_county_str: String? = ""

        var business_name_str: String? = ""
        var business_description_str: String? = ""
        var business_owner_name_str: String? = ""
        var business_phone_no_str: String? = ""
        var contact_person_phone_str: String? = ""


        var contact_website_address_str: String? = ""
        var contact_person_name_str: String = ""
        var contact_person_number: String = ""
        var business_email_str: String? = ""

        /**
         * Id and label of the current spinner choices, written by the selection listeners; the
         * franchise pair is reset to empty text when a non-franchise type is picked.
         */
        var restaurant_type_id_str: String = ""
        var restaurant_type_value_str: String = ""

        var franchise_id_str: String = ""
        var franchise_value_str: String = ""

        var cuisine_type_id_str: String = ""
        var cuisine_type_value_str: String = ""

        var no_of_employee_id_str: String = ""
        var no_of_employee_value_str: String = ""
        /**
         * Dashed display forms such as 555-123-4567, built in onViewCreated and written into the
         * two phone fields.
         */
        var exactContactPhone=""
        var exactBusinessPhone= ""

        /**
         * Digits-only forms such as 5551234567, written only when a phone field passes its
         * twelve-character check.
         */
        var newBusinessPhoneNumber: String = ""

        var newContactPhoneNumber: String = ""

        /**
         * Last character recorded by either phone field's beforeTextChanged; a dash here stops the
         * next dash from being appended.
         */
        var lastChar = ""
    }

}
