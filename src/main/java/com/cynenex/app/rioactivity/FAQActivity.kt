/*
 * Fetches the FAQ for the current login type and shows topic titles in a horizontal list, with the
 * chosen topic's questions in a vertical list below. onCreate wires both lists and calls
 * getFaqList once. Its response is kept in generalquestArraylist and passed to prepareUidata,
 * which builds the title adapter and the first topic's question adapter. Later selections arrive
 * through onItemSelectedPosition, which reads the stored model again, so a selection only works
 * once a response has arrived.
 */
package com.cynenex.app.rioactivity

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.FAQModel
import com.cynenex.app.rioactivity.faq.FaqInterFace
import com.cynenex.app.rioactivity.faq.adapter.FaqTitleAdapter
import com.cynenex.app.rioactivity.faq.adapter.FaqTopicAdapter
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FAQActivity : BaseActivity(), FaqInterFace {

    var generalRV: RecyclerView?=null
    var faq_title_recycler: RecyclerView?=null
    /**
     * Holds the last non-null response body. onItemSelectedPosition dereferences it with !!, so it
     * must be set before any selection arrives.
     */
    var generalquestArraylist:FAQModel?=null
    var faqInterFace:FaqInterFace=this

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        generalRV = findViewById(R.id.RV_general)
        faqInterFace = this
        generalRV?.layoutManager=LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        faq_title_recycler=findViewById(R.id.faq_title_recycler)
        faq_title_recycler?.layoutManager=LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        findViewById<ImageView>(R.id.service_back).setOnClickListener {
            onBackPressed()
        }
        getFaqList()
    }

    fun getFaqList(){

        // Both callbacks below stop this progress indicator, so it never stays on after a reply or
        // a failure.
        NotiUtils.showProgress(this@FAQActivity,"Loading........")
        var jsonObject = JsonObject()
        // The request body carries only loginType, so the server's answer depends on
        // Appcontroller's current type.
        jsonObject.addProperty("loginType", Appcontroller.getInstance().type)

        BaseUrl.getApiService().riofaq(jsonObject).enqueue(object:
            Callback<FAQModel> {
            override fun onFailure(call: Call<FAQModel>, t: Throwable) {
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()
            }

            override fun onResponse(call: Call<FAQModel>, response: Response<FAQModel>) {
                NotiUtils.stopProgress()
                // Retrofit leaves body() null for non-2xx replies, so server errors also end in
                // the "No Records found" toast.
                if (response.body()!=null){
                    generalquestArraylist = response.body()
                    prepareUidata(response.body()!!)
                }else{
                    Toast.makeText(applicationContext, "No Records found", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    fun prepareUidata(rifData:FAQModel){
        // Titles are collected in data order, so title position i matches data[i], the index
        // onItemSelectedPosition uses later.
        var titlearraylist = arrayListOf<String>()
        for (i in rifData.data){
            titlearraylist.add(i.title)

        }
        faq_title_recycler!!.adapter=FaqTitleAdapter(applicationContext,titlearraylist,0,this)
        // When there is at least one topic, data[0]'s questions are shown first.
        if (rifData.data.isNotEmpty()) {
            generalRV?.adapter=FaqTopicAdapter(this@FAQActivity,rifData!!.data.get(0).subTitleList)
        }


    }

    /**
     * The position is used directly as an index into data, e.g. a tap on the third title shows
     * data[2].subTitleList; an index outside data throws.
     */
    override fun onItemSelectedPosition(item: Int) {
        Log.e("","")
        generalRV?.adapter=FaqTopicAdapter(this@FAQActivity,generalquestArraylist!!.data.get(item).subTitleList)
    }
}
