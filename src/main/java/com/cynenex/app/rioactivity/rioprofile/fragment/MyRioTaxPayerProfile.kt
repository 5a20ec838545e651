/*
 * Shows a tax-payer form for the current rio, fills it from the server and posts edits back.
 * onViewCreated finds the submit image and calls getTaxPayerData to load the first stored form. It
 * then sets a click handler that checks six required text fields in order and builds a JSON body
 * from every field and checkbox. The load stores formId, and the submit sends it back, so each
 * submit carries the id of the form last loaded; after a successful save the form is reloaded.
 * Both calls are asynchronous Retrofit enqueues: a progress dialog is shown before each call and
 * stopped in its callbacks.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.RioTaxPayModel
import com.cynenex.app.model.UpdateProfileModel.RioTaxPayerModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * The layout id is passed to BaseFragment, and every view used below is looked up under
 * requireView by its id.
 */
class MyRioTaxPayerProfile : BaseFragment(R.layout.my_rio_tax_fragment) {
    var submit_tax_info : ImageView? = null


    var singleMemberLLC : Boolean? = false;
    var cCorp : Boolean? =false;
    var sCorp : Boolean? = false;
    var partnerShip : Boolean? = false;
    var trustEstate : Boolean? = false;
    var llc : Boolean? = false;
    var others : Boolean? = false;
    var createdBy_user_Id : String? = null;
    var rioId : String? = null;
    var user_Id : String? = null;
    /**
     * Holds the form id of the first entry from the last load that found forms. It stays 0 until
     * such a load, and becomes null if that entry or its formId is null. Gson's addProperty writes
     * a null Number as JSON null.
     */
    var formId : Int? =0;
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        submit_tax_info = view.findViewById(R.id.submit_tax_info)
        // The load starts before the click listener is set and finishes later, so a submit made
        // before it returns sends formId 0.
        getTaxPayerData()
        submit_tax_info?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // Checks stop at the first empty field, so each click flags one error and sends
                // nothing. For example, with Name filled and Business Name empty, only Business
                // Name gets an error. Text of only spaces has a length above 0 and passes. FATCA
                // code, classification, other, account list and city/state/ZIP may be left empty.
                if (requireView().findViewById<EditText>(R.id.teaxPayEditTextName)!!.text.toString().length == 0){
                    requireView().findViewById<EditText>(R.id.teaxPayEditTextName).setError("Enter Name")
                }else if (requireView().findViewById<EditText>(R.id.taxPayEditBusinessName)!!.text.toString().length == 0){
                    requireView().findViewById<EditText>(R.id.taxPayEditBusinessName).setError("Enter Business Name")
                }else if (requireView().findViewById<EditText>(R.id.teaxPayEdittext_PayeeCode)!!.text.toString().length == 0){
                    requireView().findViewById<EditText>(R.id.teaxPayEdittext_PayeeCode).setError("Enter Exempt Payee Code")
                }else if (requireView().findViewById<EditText>(R.id.teaxPayEdittext_Address)!!.text.toString().length == 0){
                    requireView().findViewById<EditText>(R.id.teaxPayEdittext_Address).setError("Enter Address")
                }else if (requireView().findViewById<EditText>(R.id.teaxPayEdittext_SSnumber)!!.text.toString().length == 0){
                    requireView().findViewById<EditText>(R.id.teaxPayEdittext_SSnumber).setError("Enter Social Security No")
                }else if (requireView().findViewById<EditText>(R.id.teaxPayEdittext_EIdentification)!!.text.toString().length == 0){
                    requireView().findViewById<EditText>(R.id.teaxPayEdittext_EIdentification).setError("Enter Employer Identification")
                }else{
                    NotiUtils.showProgress(requireContext(),"Submit Tax Payer Data.. Please Wait")
                    // The ids are read from the Appcontroller singleton at click time, so each
                    // submit uses the values held there at that moment.
                    rioId = Appcontroller.getInstance().rioId
                    user_Id = Appcontroller.getInstance().userId_2
                    createdBy_user_Id = Appcontroller.getInstance().userId_2
                    var address = requireView().findViewById<EditText>(R.id.teaxPayEdittext_Address)!!.text.toString()
                    var cityStateZIP = requireView().findViewById<EditText>(R.id.tax_pay_description_edit)!!.text.toString()

                    var jsonObject = JsonObject()
                    // Text fields are sent as strings and checkboxes as JSON booleans. Key names,
                    // including the spelling ecemptPayeeCode, match the names the load reads back.
                    jsonObject.addProperty("formId",formId)
                    // Checkbox to key mapping: limited_liability_check_box is llc, one is
                    // singleMemberLLC, two is cCorp, three is sCorp, four is partnerShip, five is
                    // trustEstate and seven is others. The load sets the boxes with the same
                    // mapping.
                    jsonObject.addProperty("llc",requireView().findViewById<CheckBox>(R.id.limited_liability_check_box).isChecked)
                    jsonObject.addProperty("address",requireView().findViewById<EditText>(R.id.teaxPayEdittext_Address).text.toString())
                    jsonObject.addProperty("ecemptPayeeCode",requireView().findViewById<EditText>(R.id.teaxPayEdittext_PayeeCode)!!.text.toString())
                    jsonObject.addProperty("businessName",requireView().findViewById<EditText>(R.id.taxPayEditBusinessName)!!.text.toString())
                    jsonObject.addProperty("sCorp",requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_three).isChecked)
                    // Both description and the cityStateZIP key below take the text of
                    // tax_pay_description_edit. The load fills that field from cityStateZIP.
                    jsonObject.addProperty("description",requireView().findViewById<EditText>(R.id.tax_pay_description_edit).text.toString())
                    jsonObject.addProperty("fatcaCode",requireView().findViewById<EditText>(R.id.teaxPayEdittext_PayeeCode_FATCA)!!.text.toString())
                    jsonObject.addProperty("taxClassification",requireView().findViewById<EditText>(R.id.teaxPayEditTextClassification).text.toString())
                    jsonObject.addProperty("otherField",requireView().findViewById<EditText>(R.id.teaxPayEdittext_Other).text.toString())
                    jsonObject.addProperty("socialSecurityNo",requireView().findViewById<EditText>(R.id.teaxPayEdittext_SSnumber)!!.text.toString())
                    jsonObject.addProperty("empIdentificationNo",requireView().findViewById<EditText>(R.id.teaxPayEdittext_EIdentification)!!.text.toString())
                    jsonObject.addProperty("singleMemberLLC",requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_one).isChecked)
                    jsonObject.addProperty("cityStateZIP",requireView().findViewById<EditText>(R.id.tax_pay_description_edit).text.toString())
                    jsonObject.addProperty("name",requireView().findViewById<EditText>(R.id.teaxPayEditTextName)!!.text.toString())
                    jsonObject.addProperty("lan",requireView().findViewById<EditText>(R.id.teaxPayEdittext_List_Account)!!.text.toString())
                    jsonObject.addProperty("trustEstate",requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_five).isChecked)
                    jsonObject.addProperty("partnerShip",requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_four).isChecked)
                    jsonObject.addProperty("cCorp",requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_two).isChecked)

                    jsonObject.addProperty("others",requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_seven).isChecked)


                    // rioId is wrapped in a nested t0100RioObj object, the same shape
                    // getTaxPayerData sends for its query.
                    var t0100RioObj = JsonObject()
                    t0100RioObj.addProperty("rioId",rioId);
                    jsonObject.add("t0100RioObj", t0100RioObj)

                    // Both creator and updater are sent as the current user
                    var t0040UserCreatedBy = JsonObject()
                    t0040UserCreatedBy.addProperty("user_Id",createdBy_user_Id);
                    jsonObject.add("t0040UserCreatedBy", t0040UserCreatedBy)

                    var t0040UserUpdatedBy = JsonObject()
                    t0040UserUpdatedBy.addProperty("user_Id",createdBy_user_Id);
                    jsonObject.add("t0040UserUpdatedBy", t0040UserUpdatedBy)

                    BaseUrl.apiService.submitRioTaxPayerInformation(jsonObject).enqueue(object : Callback<RioTaxPayerModel> {
                        override fun onResponse(call: Call<RioTaxPayerModel>, response: Response<RioTaxPayerModel>) {
                            // The reply can arrive after the fragment's view is gone, and
                            // requireView or requireContext would throw then. So the dialog is
                            // stopped and the UI left alone.
                            if (view == null) { NotiUtils.stopProgress(); return }
                            val calllBack: RioTaxPayerModel? = response.body()
                            val msgShow: String? = calllBack?.getResponseMessage()
                            // Success depends only on an exact match with this message text. Any
                            // other message, a null body or a non-2xx reply goes to the else
                            // branch and shows "Bad Request". On success the reload refreshes the
                            // fields and formId from the server.
                            if (msgShow == "Record saved successfully") {
                                NotiUtils.stopProgress()
                                message("Response is : $msgShow")
                                getTaxPayerData()
                            } else {
                                NotiUtils.stopProgress()
                                message("Bad Request")
                            }
                        }

                        override fun onFailure(call: Call<RioTaxPayerModel>, t: Throwable) {
                            // The dialog is stopped before the view check, so it closes even when
                            // no toast can be shown.
                            NotiUtils.stopProgress()
                            if (view == null) return
                            message("Error is : ${t.localizedMessage}")
                        }
                    })
                }
            }
        })
    }
    /**
     * Asks the server for the tax forms of the current rioId and copies the first form into the
     * fields and checkboxes. The submit handler calls it again after each successful save.
     */
    fun getTaxPayerData(){
        NotiUtils.showProgress(requireContext(),"Getting Tax Payer Data.. Please Wait")
        var jsonObject = JsonObject()
        var t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", Appcontroller.getInstance().rioId);
        jsonObject.add("t0100RioObj", t0100RioObj)
        BaseUrl.apiService.getRioTaxPayerInformation(jsonObject).enqueue(object : Callback<RioTaxPayModel> {
            override fun onResponse(call: Call<RioTaxPayModel>, response: Response<RioTaxPayModel>) {
                // The dialog closes on every response, including an empty body or a code other
                // than "200", which leave the form unchanged without a message.
                NotiUtils.stopProgress()
                if (view == null) return
                // This expects a body. A null body, as Retrofit gives for a non-2xx reply, shows
                // nothing.
                val rioJsonObject = response.body() ?: return
                // code is compared as the string "200". Any other value ends the callback
                // silently.
                if (rioJsonObject.code.equals("200")){
                    // Only index 0 is used, and further forms are ignored. A null or empty list
                    // shows "No Record Found" and leaves formId and the fields as they were.
                    if (rioJsonObject.getTaxFormList() != null && !rioJsonObject.getTaxFormList().isEmpty()){
                        // formId is set before the fields, so the next submit updates this form.
                        formId = rioJsonObject.getTaxFormList().get(0)?.formId
                        // The safe call on the entry gives null text for a null entry, and
                        // TextView.setText(null) shows an empty field.
                        requireView().findViewById<EditText>(R.id.teaxPayEditTextName).setText(rioJsonObject.getTaxFormList().get(0)?.name)
                        requireView().findViewById<EditText>(R.id.taxPayEditBusinessName).setText(rioJsonObject.getTaxFormList().get(0)?.businessName)
                        requireView().findViewById<EditText>(R.id.teaxPayEdittext_PayeeCode).setText(rioJsonObject.getTaxFormList().get(0)?.ecemptPayeeCode)
                        requireView().findViewById<EditText>(R.id.teaxPayEdittext_EIdentification).setText(rioJsonObject.getTaxFormList().get(0)?.empIdentificationNo)

                        requireView().findViewById<EditText>(R.id.teaxPayEdittext_SSnumber).setText(rioJsonObject.getTaxFormList().get(0)?.socialSecurityNo)
                        requireView().findViewById<EditText>(R.id.teaxPayEdittext_List_Account).setText(rioJsonObject.getTaxFormList().get(0)?.lan)
                        requireView().findViewById<EditText>(R.id.teaxPayEdittext_Address).setText(rioJsonObject.getTaxFormList().get(0)?.address)
                        requireView().findViewById<EditText>(R.id.teaxPayEdittext_PayeeCode_FATCA).setText(rioJsonObject.getTaxFormList().get(0)?.fatcaCode)
                        requireView().findViewById<EditText>(R.id.tax_pay_description_edit).setText(rioJsonObject.getTaxFormList().get(0)?.cityStateZIP)
                        requireView().findViewById<EditText>(R.id.teaxPayEditTextClassification).setText(rioJsonObject.getTaxFormList().get(0)?.taxClassification)
                        requireView().findViewById<EditText>(R.id.teaxPayEdittext_Other).setText(rioJsonObject.getTaxFormList().get(0)?.otherField)

                        // Unlike the text fields, the checkboxes dereference the first entry with
                        // !!, so a null entry throws a NullPointerException here.
                        requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_one).isChecked = rioJsonObject.getTaxFormList().get(0)!!.singleMemberLLC
                        requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_two).setChecked(rioJsonObject.getTaxFormList().get(0)!!.cCorp)

                        requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_three).setChecked(rioJsonObject.getTaxFormList().get(0)!!.sCorp)

                        requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_four).setChecked(rioJsonObject.getTaxFormList().get(0)!!.partnerShip)

                        requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_five).setChecked(rioJsonObject.getTaxFormList().get(0)!!.trustEstate)
                        requireView().findViewById<CheckBox>(R.id.limited_liability_check_box).setChecked(rioJsonObject.getTaxFormList().get(0)!!.llc)
                        requireView().findViewById<CheckBox>(R.id.taxPay_checkBox_seven).setChecked(rioJsonObject.getTaxFormList().get(0)!!.others)
                    }else{
                        Toast.makeText(requireContext(),"No Record Found",Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Network or conversion failures land here. The dialog closes first, and the toast is
            // skipped if the view is already destroyed.
            override fun onFailure(call: Call<RioTaxPayModel>, t: Throwable) {
                NotiUtils.stopProgress()
                if (view == null) return
                Toast.makeText(requireContext(),"Error is : ${t.localizedMessage}",Toast.LENGTH_SHORT).show()
            }

        })
    }
    /**
     * Shows a long toast. It calls requireContext, so the submit callbacks check that the view
     * exists before calling it.
     */
    fun message(str: String) {
        Toast.makeText(requireContext(), str, Toast.LENGTH_LONG).show()
    }
}
