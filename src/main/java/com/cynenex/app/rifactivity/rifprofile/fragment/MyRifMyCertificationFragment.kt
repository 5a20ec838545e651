/*
 * Shows the current RIF's certifications in a list, refetched from the server each time the screen
 * resumes and rebuilt from the reply. The fragment hands itself to the adapter as the
 * CertiInterface, so row edit and delete actions come back here. Editing stores the chosen
 * certificate in AddMyCertificationActivity's static slot before opening it, while onViewCreated
 * and onResume clear that slot to null. A delete posts the certificate id, then reloads the whole
 * list when the reply code is "200".
 */
package com.cynenex.app.rifactivity.rifprofile.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.rifModel.model.RIFCertificationModel
import com.cynenex.app.model.rifModel.model.RifCertification
import com.cynenex.app.rifactivity.rifprofile.AddMyCertificationActivity
import com.cynenex.app.rifactivity.rifprofile.CertiInterface
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifMyCertificationAdapter
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class MyRifMyCertificationFragment : BaseFragment(R.layout.rif_my_certification_fragment),CertiInterface {
    private var recyclerView: RecyclerView? = null
    var certiInterface: CertiInterface? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here, before onResume runs, so the non-null assertions in the response callbacks
        // hold.
        certiInterface = this
        recyclerView = view.findViewById(R.id.my_certification_recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        AddMyCertificationActivity.setCertificate(null)
        this.view!!.findViewById<FloatingActionButton>(R.id.floatingCertification).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(requireContext(), AddMyCertificationActivity::class.java))
            }

        })
    }

    override fun onResume() {
        super.onResume()
        AddMyCertificationActivity.setCertificate(null)
        // Reloading on every resume lets changes made in AddMyCertificationActivity show up on
        // return.
        getCertificationList()
    }

    fun getCertificationList (){
        val jsonObject = JsonObject()
        val rifJsonObject = JsonObject()
        // The request body is shaped as {"t0041_rif": {"rifId": ...}}.
        rifJsonObject.addProperty("rifId", Appcontroller.getInstance().rifId)
        jsonObject.add("t0041_rif",rifJsonObject)

        BaseUrl.getApiService().getRifCertificationList(jsonObject).enqueue(object : Callback<RIFCertificationModel>{
            override fun onFailure(call: Call<RIFCertificationModel>, t: Throwable) {
                if (isAdded) Toast.makeText(requireActivity(),"Server error not responded properly", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<RIFCertificationModel>, response: Response<RIFCertificationModel>) {
                // The reply can arrive after the fragment has been detached, and requireContext
                // would then throw, so the callback stops early.
                if (!isAdded) return
                // Only a non-null body whose responseMessage is exactly "success" fills the list;
                // any other reply falls to the else branch.
                if (response.body() != null && response.body()!!.responseMessage.equals("success")) {
                    recyclerView?.adapter = MyRifMyCertificationAdapter(requireContext(), response.body()!!.rifCertificationList,certiInterface!!)
                }  else {
                    Toast.makeText(requireActivity(),"No records found", Toast.LENGTH_SHORT).show()
                    // An empty adapter replaces any rows left from an earlier load.
                    recyclerView?.adapter = MyRifMyCertificationAdapter(requireContext(), ArrayList(),certiInterface!!)
                }
            }

        })
    }

    override fun onEditCertificate(certificate: RifCertification) {
        AddMyCertificationActivity.setCertificate(certificate)
        startActivity(Intent(requireActivity(), AddMyCertificationActivity::class.java))
    }

    override fun onDeleteCertificate(certificate: RifCertification) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("rifCertificationId", certificate.rifCertificationId)
        NotiUtils.showProgress(activity, "Loading......")
        BaseUrl.getApiService().onDeleteCertification(jsonObject).enqueue(object : Callback<RIFCertificationModel>{
            override fun onFailure(call: Call<RIFCertificationModel>, t: Throwable) {
                if (isAdded) Toast.makeText(requireActivity(), "certification list error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()
            }

            override fun onResponse(call: Call<RIFCertificationModel>, response: Response<RIFCertificationModel>) {
                // The spinner is stopped before the isAdded check, so it is dismissed even if the
                // fragment is gone.
                NotiUtils.stopProgress()
                if (!isAdded) return
                // The code is compared as the string "200". On success the list is fetched again
                // rather than the row being removed locally.
                if (response.body() != null && response.body()!!.code.equals("200")) {
                    getCertificationList()
                }  else {
                    Toast.makeText(requireActivity(), "delete response error", Toast.LENGTH_SHORT).show()
                }
            }
        })

    }

}
