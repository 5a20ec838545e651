/*
 * Runs a chat screen between the signed-in user and one or more receivers, storing messages in the
 * Firebase Realtime Database. The user's own copy lives under Users/{myuserId}/MyUsers/{hisRID},
 * and each receiver's copy lives under Users/{receiverId}/MyUsers/{myRID}. Every message is
 * written to both copies under the same millisecond key, so the seen marker can find the sender's
 * copy by key. onCreate must run inits, setupDefaults and setupEvents in that order, because later
 * steps read the extras, the receiver list and receiverOnlineStatusRef set up earlier. Sending
 * also starts NewService and posts push notifications on a background thread.
 */
package com.cynenex.app.rioactivity.message

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.APIService
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.background.NewService
import com.cynenex.app.custom.RoundedImageView
import com.cynenex.app.model.messageModel.ChatBean
import com.cynenex.app.rioactivity.message.Adapter.MessageAdapter
import com.cynenex.app.rioactivity.message.fragment.AllMessageFragment
import com.cynenex.app.rioactivity.message.modals.FetchChattModal
import com.cynenex.app.rioactivity.message.modals.MyFcmtokenBean
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.Random

class MessageActivity : BaseActivity() {
    var profile_image: RoundedImageView? = null
    var recyclerView: RecyclerView? = null
    /**
     * Set in inits from the "type" preference (rio_id or rif_id under the user's MyUsers node). No
     * other method here reads it.
     */
    var reference: DatabaseReference? = null
    var readMessageReference: DatabaseReference? = null
    var seenReference: DatabaseReference? = null
    var readMessageListener: ValueEventListener? = null
    var seenListener: ValueEventListener? = null
    private var onlineStatusListener: ValueEventListener? = null
    /**
     * Raw receiver extra. It may join several ids with "###"; inits splits it into
     * splitedReceiverUserId, which every per-receiver loop iterates.
     */
    var userid: String? = null
    var myuserId: String? = null
    var username: TextView? = null
    var notify = false
    var apiService: APIService? = null
    var textOnline: TextView? = null
    var btn_send: ImageButton? = null
    var text_send: EditText? = null
    var backarrow: ImageView? = null
    var messageAdapter: MessageAdapter? = null
    /**
     * Rebuilt from scratch on every database change in readMesagges and handed to a new
     * MessageAdapter each time.
     */
    var mchat: ArrayList<ChatBean?>? = null
    /**
     * String form of the int extra "myRID", so a missing extra becomes "0". It is the key under
     * which this user appears in each receiver's MyUsers node.
     */
    var myRID: String? = null
    /**
     * Holds the current user's own entry for hisRID, not the receiver's. getReceiverOnlineStatus
     * sets it, and readMesagges, seenMessage and sendMessage dereference it with !!, so it must be
     * set before they run.
     */
    var receiverOnlineStatusRef: DatabaseReference? = null
    /**
     * Shared by the four per-receiver write loops. Each loop reassigns it to one receiver's entry
     * before writing, so it holds only the last receiver written.
     */
    var myOnlineStatusReference: DatabaseReference? = null
    var mIntent: Intent? = null
    var picture: String? = null
    var name: String? = null
    /**
     * Set once messages are loaded or sent; onBackPressed uses it to return RESULT_OK and flag the
     * message list for refresh.
     */
    var isChangesMade: Boolean = false
    private var isFromTab = false
    /**
     * One entry per receiver whose fcmToken node exists. A token string may hold several tokens
     * separated by ", ".
     */
    var receiver_token: ArrayList<MyFcmtokenBean>? = null
    var splitedReceiverUserId: ArrayList<String>? = null
    var roomID: String = ""
    var myRoomType = 1

    /**
     * Holds the literal text "null", not a Kotlin null. Every check compares against that string.
     */
    var archivedBy: String? = "null"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message1)

        inits()
        setupDefaults()
        setupEvents()
    }

    /**
     * Reads the intent extras and preferences into fields and finds the views. It runs before
     * anything that walks splitedReceiverUserId or builds database paths from myRID and hisRID.
     */
    private fun inits() {
        val preferenType =
            Preference.getPreferenceValue(applicationContext, "type", "0")

        // The comparison is case-sensitive: only the exact "RIO" selects rio_id, and any other
        // value selects rif_id.
        if (preferenType.equals("RIO", ignoreCase = false)) {
            reference =
                FirebaseDatabase.getInstance().getReference("Users")
                    .child("" + Preference.getPreferenceValue(applicationContext, "user_id", "0"))
                    .child("MyUsers")
                    .child("" + Preference.getPreferenceValue(applicationContext, "rio_id", "0"))

        } else {
            reference =
                FirebaseDatabase.getInstance().getReference("Users")
                    .child("" + Preference.getPreferenceValue(applicationContext, "user_id", "0"))
                    .child("MyUsers")
                    .child("" + Preference.getPreferenceValue(applicationContext, "rif_id", "0"))

        }
        // Stored in the companion, so the last opened chat's id stays visible to other classes
        // after this screen closes.
        chatId = intent.getIntExtra("chatId", 0)

        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)

        recyclerView!!.hasFixedSize()

        // customProgressDialog is inherited. It is dismissed later by the message and token
        // listeners.
        customProgressDialog!!.show()

        var linearLayoutManager = LinearLayoutManager(applicationContext)

        // Stacking from the end keeps the list anchored to the newest messages at the bottom.
        linearLayoutManager.stackFromEnd = true

        recyclerView!!.layoutManager = linearLayoutManager


        profile_image = findViewById(R.id.inbox_profile)
        textOnline = findViewById(R.id.text_online)

        username = findViewById(R.id.textView241)

        btn_send = findViewById(R.id.btn_send)

        text_send = findViewById(R.id.text_send)

        backarrow = findViewById(com.cynenex.R.id.backBtn)
        mIntent = intent

        receiver_token = ArrayList()
        splitedReceiverUserId = ArrayList()

        isFromTab = mIntent!!.hasExtra("isFromTab");

        myRID = mIntent!!.getIntExtra("myRID", 0).toString();
        // Also stored in the companion. A missing extra yields "0", which then appears in every
        // database path built from hisRID.
        hisRID = mIntent!!.getIntExtra("hisRID", 0).toString();



        userid = getIntent().getStringExtra("userid")

        if(getIntent().hasExtra("archivedBy")){
            archivedBy = getIntent().getStringExtra("archivedBy")
        }

        myuserId =
            Preference.getPreferenceValue(applicationContext, "user_id", "0")

        name = getIntent().getStringExtra("name")

        picture = getIntent().getStringExtra("image")

        // Empty pieces are dropped. For example, "12###34###" splits into "12", "34", "" and keeps
        // [12, 34]. A value without "###" is kept whole as the only receiver.
        if(userid!!.contains("###")) {
            val splitedElements = userid!!.split("###")
            for (i in 0..splitedElements.size - 1) {
                if (!userid!!.split("###")[i].isNullOrEmpty()) {
                    splitedReceiverUserId!!.add(userid!!.split("###")[i].toString())
                }
            }
        }else{
            splitedReceiverUserId!!.add(userid.toString())
        }

        Log.d("SplittedReceiverId", "init"+splitedReceiverUserId.toString())

    }

    /**
     * getReceiverOnlineStatus must run before readMesagges and seenMessage, because both read
     * receiverOnlineStatusRef, which it assigns.
     */
    private fun setupDefaults() {

        Glide.with(this).load(picture).into(profile_image!!)

        if(!name.isNullOrEmpty()){
            username!!.text =name!!.trim()
        }

        getReceiverOnlineStatus()

        getTheSelectedReceiverFcmToken()

        readMesagges(myuserId, userid)
        handler = Handler(Looper.getMainLooper())
        // When run, this clears the typing flag only if more than 1000 ms have passed since
        // lastTextTyped. For example, with lastTextTyped 5000 and a current time of 6200, 6200 >
        // 6000, so it writes typingStatus 0 to every receiver.
        runnable = Runnable {
            val currentTimestamp = System.currentTimeMillis()
            if (currentTimestamp > lastTextTyped + 1000) {
                saveMyTypingStatusInHisEntry(0)
            }
        }
        seenMessage()

    }

    private fun setupEvents() {

        backarrow!!.setOnClickListener {
            onBackPressed()
        }
        // The message is written once to Firebase for all receivers, then handed to NewService
        // once per receiver id. The input box is cleared whether or not anything was sent.
        btn_send!!.setOnClickListener(View.OnClickListener {

            notify = true
            val message = text_send!!.text.toString()
            val currentTime = System.currentTimeMillis().toString()
            // Only the exact empty string is rejected; text made only of spaces is still sent.
            if (message != "") {
                sendMessage(
                    roomID, myuserId, userid, message, currentTime
                )
                for (i in 0..splitedReceiverUserId!!.size - 1) {
                    if(!splitedReceiverUserId!![i].isNullOrEmpty()){
                        sendMessaeToApi(message, splitedReceiverUserId!![i])
                    }
                }
            } else {
                Toast.makeText(
                    this@MessageActivity, "You can't send empty message", Toast.LENGTH_SHORT
                ).show()
            }
            text_send!!.setText("")
        })

    }
    /**
     * Capitalises the first letter of each whitespace-separated word and rejoins the words with
     * single spaces. For example, " hello world " becomes "Hello World".
     */
    fun capitalizeWord(str: String): String {
        val words =
            str.trim { it <= ' ' }.split("\\s".toRegex()).toTypedArray()
        var capitalizeWord = ""
        for (w in words) {
            val first = w.substring(0, 1)
            val afterfirst = w.substring(1)
            capitalizeWord += first.uppercase(Locale.getDefault()) + afterfirst + " "
        }
        return capitalizeWord.trim { it <= ' ' }
    }


    /**
     * A status of 1 shows a coloured "typing..." label; any other value shows "online".
     */
    private fun updateTypingStatus(typingStatus: Int) {
        if (typingStatus == 1) {
            val text = Spannable.Factory.getInstance().newSpannable("typing...")
            text.setSpan(ForegroundColorSpan(Color.GREEN), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textOnline!!.setText(text, TextView.BufferType.SPANNABLE)
        } else {
            textOnline!!.text = "online"
        }
    }

    override fun onBackPressed() {
        // The refresh flag and RESULT_OK are set only when isChangesMade is true; otherwise the
        // screen just closes.
        if (isChangesMade) {
            if (AllMessageFragment.Companion != null) {
                AllMessageFragment.needtoUpdate = true
            }
            setResult(RESULT_OK)
            finish()
        } else {
            finish()
        }
    }

    private var typingStarted = false
    private var runnable: Runnable? = null
    private var handler: Handler? = null
    private var lastTextTyped: Long = 0
    private var previousTextLength: Int = 0

    private var typingListener: TextWatcher? = null

    /**
     * Packs one message for one receiver into an intent for NewService. myuserId and
     * receieverUserId must be numeric strings, or toInt throws.
     */
    private fun sendMessaeToApi( msg: String, receieverUserId: String) {
        val gson2 = JsonObject()
        val intent = Intent(this, NewService::class.java)
        val random = Random()
        val m = random.nextInt(10000)
        val rntId = String.format("%04d", m)
        // When archivedBy is still the "null" text, the service receives that same text.
        // doSendPNTask sends the user type in this case instead.
        if (archivedBy.equals("null")) {
            intent.putExtra("archivedBy", "null")
        }else{
            intent.putExtra("archivedBy", archivedBy)
        }

        intent.putExtra("message", msg)
        intent.putExtra("from_user_id", myuserId!!.toInt())
        intent.putExtra("to_user_id", receieverUserId.toInt())
        intent.putExtra(
            "active",
            true
        )

        // from/to and rio_id/rif_id are mirrored by user type. For a RIO user, myRID goes to
        // rio_id and hisRID to rif_id; otherwise the two are swapped.
        if (Preference.getPreferenceValue(this, "type", "0")
                .equals("RIO", ignoreCase = false)
        ) {
            intent.putExtra("from", "RIO")
            intent.putExtra("to", "RIF")
        } else {
            intent.putExtra("from", "RIF")
            intent.putExtra("to", "RIO")
        }

        if (Preference.getPreferenceValue(this, "type", "0")
                .equals("RIO", ignoreCase = false)
        ) {
            intent.putExtra("rio_id", mIntent!!.getIntExtra("myRID", 0))
            intent.putExtra("rif_id", mIntent!!.getIntExtra("hisRID", 0))
        } else {
            intent.putExtra("rio_id", mIntent!!.getIntExtra("hisRID", 0))
            intent.putExtra("rif_id", mIntent!!.getIntExtra("myRID", 0))
        }
        intent.putExtra("created_dttm",
            Appcontroller.getInstance().getTheFormattedDate(System.currentTimeMillis(), 0, "yyyy-MM-dd'T'HH:mm:ss'Z'"))

        // The message is posted to the API by a background service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intent)
        } else {
            // Before Android O, the service is stopped and started again, so it gets a fresh start
            // with the new extras.
            stopService(intent)
            startService(intent)
        }

    }



    /**
     * Watches the user's own chat room. For every message that the chat partner sent to this user,
     * it writes isseen = 2 into the partner's copy at Users/{userid}/MyUsers/{myRID}/mychatroom.
     * The key is the same because sendMessage uses one key for all copies.
     */
    private fun seenMessage() {
        seenReference = receiverOnlineStatusRef!!.child("mychatroom")
        seenListener = seenReference!!.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                for (snapshot in dataSnapshot.children) {
                    // A child that cannot be read as a ChatBean makes the !! throw inside the
                    // listener.
                    val chat = snapshot.getValue(
                        ChatBean::class.java
                    )!!
                    if (chat.receiver.equals(
                            myuserId
                        ) && chat.sender.equals(userid)
                    ) {
                        val hashMap = HashMap<String, Any>()
                        hashMap["isseen"] = 2
                        // The ticks are read from the sender's copy of this message.
                        FirebaseDatabase.getInstance().getReference("Users")
                            .child(userid.toString())
                            .child("MyUsers")
                            .child(myRID.toString())
                            .child("mychatroom")
                            .child(snapshot.key.toString())
                            .updateChildren(hashMap)
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    //Save messages to the database


    private fun sendMessage(
        room: String,
        sender: String?,
        receiver: String?,
        message: String,
        time: String
    ) {


        // Every new message starts with isseen 0; seenMessage later raises it to 2 on the sender's
        // copy.
        val hashMap = HashMap<String, Any?>()
        hashMap["sender"] = sender
        hashMap["receiver"] = receiver
        hashMap["message"] = message
        hashMap["isseen"] = 0
        hashMap["time"] = time
        // One timestamp key is used for the own copy and every receiver copy, so later updates by
        // key reach the same message everywhere.
        val currentTimeInMillisKey = System.currentTimeMillis()
        receiverOnlineStatusRef!!.child("mychatroom").child(currentTimeInMillisKey.toString()).setValue(hashMap)
        saveMessageToAllReceivers(
            currentTimeInMillisKey.toString(), hashMap
        )
        sendPN()

    }

    /**
     * Builds a push payload for one device token and posts it with HttpURLConnection. It runs on
     * the thread started by sendPN, because Android forbids network calls on the main thread. The
     * result text goes to mHandler.
     */
    private fun doSendPNTask(toUserId: String,mrecToken: String) {


        var jsonString = ""
        try {
            val main: JSONObject = JSONObject()
            main.put("to", mrecToken.trim())
            main.put("click_action", ".RioHomeActivity")

            val job: JSONObject = JSONObject()
            if (Preference.getPreferenceValue(this, "type", "0")
                    .equals("RIO", ignoreCase = false)
            ) {
                job.put(
                    "body",
                    Appcontroller.getInstance().rioProfileObj!!.businessName+" has sent you a message"
                )
            } else {
                job.put("body", Appcontroller.getInstance().rifProfileObj!!.fname+" "+Appcontroller.getInstance().rifProfileObj!!.lname+" has sent you a message")
            }
            job.put("click_action", ".RioHomeActivity")
            job.put("fcm", AppPreference(this).getFcmToken());
            job.put("sound", 1)

            if (archivedBy.equals("null")) {
                job.put("archivedBy", Preference.getPreferenceValue(this, "type", "0"))
            }else{
                job.put("archivedBy", archivedBy)
            }

            job.put("content_available", true)
            // The ids are sent as "user###roomId" pairs. For example, user 12 with hisRID 7 gives
            // "12###7".
            job.put(
                "recId",
                toUserId + "###" + mIntent!!.getIntExtra("hisRID", 0)
            )
            job.put(
                "senderId",
                myuserId + "###" + mIntent!!.getIntExtra("myRID", 0)
            )
            job.put("title", "Chat Message")


            if (Preference.getPreferenceValue(this, "type", "0")
                    .equals("RIO", ignoreCase = false)
            ) {
                job.put(
                    "senderName",
                    Appcontroller.getInstance().rioProfileObj!!.businessName
                )
            } else {
                job.put(
                    "senderName",
                    Appcontroller.getInstance().rifProfileObj!!.fname+" "+Appcontroller.getInstance().rifProfileObj!!.lname
                )
            }
            job.put("content_available", true)

            // job2 repeats the data fields as the "notification" block of the same request.
            val job2: JSONObject = JSONObject()

            if (Preference.getPreferenceValue(this, "type", "0")
                    .equals("RIO", ignoreCase = false)
            ) {
                job2.put(
                    "body",
                    Appcontroller.getInstance().rioProfileObj!!.businessName+" has sent you a message"
                )
            } else {
                job2.put("body", Appcontroller.getInstance().rifProfileObj!!.fname+" "+Appcontroller.getInstance().rifProfileObj!!.lname+" has sent you a message")
            }

            if (archivedBy.equals("null")) {
                job2.put("archivedBy", Preference.getPreferenceValue(this, "type", "0"))
            }else{
                job2.put("archivedBy", archivedBy)
            }
            job2.put("click_action", ".RioHomeActivity")
            job2.put("fcm", AppPreference(this).getFcmToken());
            job2.put("sound", 1)
            job2.put(
                "recId",
                toUserId + "###" + mIntent!!.getIntExtra("hisRID", 0)
            )
            job2.put(
                "senderId",
                myuserId + "###" + mIntent!!.getIntExtra("myRID", 0)
            )
            job2.put("title", "Chat Message")

            if (Preference.getPreferenceValue(this, "type", "0")
                    .equals("RIO", ignoreCase = false)
            ) {
                job2.put(
                    "senderName",
                    Appcontroller.getInstance().rioProfileObj!!.businessName
                )
            } else {
                job2.put(
                    "senderName",
                    Appcontroller.getInstance().rifProfileObj!!.fname+" "+Appcontroller.getInstance().rifProfileObj!!.lname
                )
            }

            job2.put("content_available", true)

            main.put("data", job)
            main.put("notification", job2)
            jsonString = main.toString()
            Log.e("jsonString", jsonString);
        } catch (e: Exception) {
        }
        // Sent as the Authorization header on the request below.
        val key =
            "key=YOUR_FCM_SERVER_KEY"
        val FCM_URL: String = "https://fcm.googleapis.com/fcm/send"
        var response = ""
        var conn: HttpURLConnection? = null
        try {
            val myUrl = URL(FCM_URL)
            conn =
                myUrl.openConnection() as HttpURLConnection
            conn.setReadTimeout(15000 /* milliseconds */)
            conn.setConnectTimeout(15000 /* milliseconds */)
            conn.setRequestMethod("POST")
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Authorization", key)
            conn.doInput = true
            conn.doOutput = true
            //write
            val os: OutputStream = conn.getOutputStream()
            val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
            writer.write(jsonString)
            writer.flush()
            writer.close()
            os.close()
            val responseCode: Int = conn.getResponseCode()
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val `in` =
                    BufferedReader(InputStreamReader(conn.getInputStream()))
                val sb = StringBuffer("")
                var line: String? = ""
                `in`.use {
                    // The loop breaks after the first line, so only the first line of a successful
                    // reply is kept.
                    while (`in`.readLine().also { line = it } != null) {
                        sb.append(line)
                        break
                    }
                }
                response = sb.toString()
            } else {
                response = "false : $responseCode"
            }
        } catch (e: Exception) {
            response = "Exception: " + e.message
        } finally {
            conn?.disconnect()
        }
        // The outcome is passed through mHandler under MSG_KEY, so it is logged on the thread that
        // owns that handler rather than on the worker thread.
        val message: Message = mHandler.obtainMessage()
        val bundle = Bundle()
        bundle.putString(MSG_KEY, response)
        message.data = bundle
        mHandler.sendMessage(message)
    }

    private fun sendNotifiaction(
        receiver: String,
        username: String,
        message: String
    ) {
    }


    private val MSG_KEY = "yo"

    /**
     * Created when the activity object is built, so it is bound to that thread's looper. It only
     * logs the push result.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val m: String? = msg.data.getString(MSG_KEY)
            Log.d("RESPNSEFD", "" + m)
        }
    }
    /**
     * For each stored receiver token, this splits the value on ", " and sends one push per token.
     * It then refreshes this user's timestamp in every receiver entry. These steps run off the
     * main thread.
     */
    private val mMessageSender: Runnable = Runnable {
        for (i in 0..receiver_token!!.size - 1) {
            if (receiver_token!!.size > 0) {
                val token: String = receiver_token!!.get(i).token!!.toString();
                val arrr = token.split(", ")
                for (j in arrr.indices) {
                    doSendPNTask(receiver_token!!.get(i).toUserId.toString(), arrr[j]);
                }
            }
        }
        saveMyOnlineStatusInHisEntry();
    }

    /**
     * Starts a new thread on every send, so pushes for several quick messages can run at the same
     * time.
     */
    private fun sendPN() {
        isChangesMade = true
        Thread(mMessageSender).start()
    }
    /**
     * Reads each receiver's fcmToken once from Users/{receiverId}/MyUsers/{hisRID}/fcmToken and
     * pairs it with that receiver id in receiver_token. Receivers without the node are left out.
     */
    private fun getTheSelectedReceiverFcmToken() {
        customProgressDialog!!.show()
        for (i in 0..splitedReceiverUserId!!.size - 1) {

            val reference = FirebaseDatabase.getInstance().getReference("Users")
                .child(splitedReceiverUserId!![i].toString())
                .child("MyUsers")
                .child(mIntent!!.getIntExtra("hisRID", 0).toString())
                .child("fcmToken")

            reference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshotcurrentCount: DataSnapshot) {
                    if (dataSnapshotcurrentCount.exists()) {
                        Log.d("TEssds", "" + dataSnapshotcurrentCount.toString())
                        val data: String = dataSnapshotcurrentCount.getValue(String::class.java)!!
                        val obj =
                            MyFcmtokenBean(splitedReceiverUserId!!.get(i), data)
                        receiver_token!!.add(obj)
                        Log.d("TEssds--", "" + receiver_token.toString())
                        // The dialog closes only in the callback for the last index, and only if
                        // its token exists; a read error closes it too.
                        if (i == splitedReceiverUserId!!.size-1) {
                            customProgressDialog!!.dismiss()
                        }
                    }
                    Log.d("SplittedReceiverId", "fetchFcm"+splitedReceiverUserId!!.toString()+"\n "+receiver_token.toString())
                }


                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e("TEssds", "databaseError" + databaseError)
                    customProgressDialog!!.dismiss()
                }
            })
        }
    }


    //Read messages
    private fun readMesagges(myid: String?, userid: String?) {
        // Skipped while the activity is finishing, so no listener is attached to a closing screen.
        if (isFinishing) {
            return
        }
        customProgressDialog!!.show()
        mchat = ArrayList()
        readMessageReference = receiverOnlineStatusRef!!.child("mychatroom")
        readMessageListener = readMessageReference!!.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                mchat!!.clear()
                for (snapshot in dataSnapshot.children) {
                    val chat = snapshot.getValue(
                        ChatBean::class.java
                    )!!
                    // Keeps only messages between the two ids, in either direction. With myid 5
                    // and userid 9, both 5→9 and 9→5 are kept, and 9→3 is dropped.
                    if (chat.receiver.equals(myid) && chat.sender.equals(userid) || chat.receiver.equals(
                            userid
                        ) && chat.sender.equals(myid)
                    ) {
                        mchat!!.add(chat)
                        isChangesMade = true
                    }
                }
                messageAdapter =
                    MessageAdapter(
                        this@MessageActivity, mchat, myRID
                    )
                recyclerView!!.adapter = messageAdapter
                customProgressDialog!!.dismiss()
            }

            override fun onCancelled(databaseError: DatabaseError) {
                customProgressDialog!!.dismiss()

            }
        })
    }


    /**
     * Records the open conversation in the "PREFS" shared preferences; onPause resets it to
     * "none".
     */
    private fun currentUser(userid: String) {
        val editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit()
        editor.putString("currentuser", userid)
        editor.apply()
    }

    /**
     * Writes the current time into this user's entry at each receiver,
     * Users/{receiverId}/MyUsers/{myRID}/timestamp.
     */
    private fun saveMyOnlineStatusInHisEntry() {
        for (i in 0..splitedReceiverUserId!!.size - 1) {
            if(!splitedReceiverUserId!![i].isNullOrEmpty()){
                myOnlineStatusReference =
                    FirebaseDatabase.getInstance().getReference("Users")
                        .child(splitedReceiverUserId!![i].toString())
                        .child("MyUsers")
                        .child(mIntent!!.getIntExtra("myRID", 0).toString())
            }
            val map: MutableMap<String, Any> = HashMap()
            map["timestamp"] = System.currentTimeMillis()

            myOnlineStatusReference!!.updateChildren(map)
        }
    }



    /**
     * Writes the same message map under the same key into every receiver's copy of the chat room.
     */
    private fun saveMessageToAllReceivers(
        currentTimeInMillisKey: String,
        hashMap: HashMap<String, Any?>
    ) {
        for (i in 0..splitedReceiverUserId!!.size - 1) {
            if(!splitedReceiverUserId!![i].isNullOrEmpty()){
                myOnlineStatusReference =
                    FirebaseDatabase.getInstance().getReference("Users")
                        .child(splitedReceiverUserId!![i].toString())
                        .child("MyUsers")
                        .child(mIntent!!.getIntExtra("myRID", 0).toString())
            }
            // An empty id skips rebuilding the reference, so the write goes to whichever reference
            // was built last.
            myOnlineStatusReference!!.child("mychatroom").child(currentTimeInMillisKey).setValue(hashMap)
        }
    }

    /**
     * Sets typingStatus in this user's entry at every receiver. The timeout runnable uses it to
     * write 0.
     */
    private fun saveMyTypingStatusInHisEntry(value: Int) {
        for (i in 0..splitedReceiverUserId!!.size - 1) {
            if(!splitedReceiverUserId!![i].isNullOrEmpty()){
                myOnlineStatusReference =
                    FirebaseDatabase.getInstance().getReference("Users")
                        .child(splitedReceiverUserId!![i].toString())
                        .child("MyUsers")
                        .child(mIntent!!.getIntExtra("myRID", 0).toString())
            }
            val map: MutableMap<String, Any> = HashMap()
            map["typingStatus"] = value

            myOnlineStatusReference!!.updateChildren(map)
        }
    }


    /**
     * Writes the given status text into this user's entry at every receiver.
     * getReceiverOnlineStatus reads the same child on the other side.
     */
    private fun status(status: String) {
        for (i in 0..splitedReceiverUserId!!.size - 1) {
            if(!splitedReceiverUserId!![i].isNullOrEmpty()){
                myOnlineStatusReference =
                    FirebaseDatabase.getInstance().getReference("Users")
                        .child(splitedReceiverUserId!![i].toString())
                        .child("MyUsers")
                        .child(mIntent!!.getIntExtra("myRID", 0).toString())
            }
            val map: MutableMap<String, Any> = HashMap()
            map["status"] = status

            myOnlineStatusReference!!.updateChildren(map)
        } }

    override fun onResume() {
        super.onResume()
        // Removing before re-adding keeps exactly one registration: after onCreate the listener is
        // already attached, and after onPause it has been removed.
        if (seenListener != null) {
            seenReference!!.removeEventListener(seenListener!!)
            seenReference!!.addValueEventListener(seenListener!!)
        }
        status("online")
    }


    /**
     * Listens on the user's own entry for hisRID and keeps that reference for the chat readers. It
     * shows "online" only when the status child equals exactly "online".
     */
    private fun getReceiverOnlineStatus() {
        val reference = FirebaseDatabase.getInstance().getReference("Users")
            .child(myuserId.toString())
            .child("MyUsers").child(mIntent!!.getIntExtra("hisRID", 0).toString())
        receiverOnlineStatusRef =
            reference

        onlineStatusListener = reference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    // A missing child gives a null value, which toString turns into the text
                    // "null"; the next check treats that as offline.
                    val status = snapshot.child("status").value.toString()
                    if (status.isNullOrEmpty() || status =="null") {
                        textOnline!!.text = "offline"
                        textOnline!!.setTextColor(Color.parseColor("#FFFFFF"))
                    } else if (status == "online") {
                        textOnline!!.text = "online"
                        textOnline!!.setTextColor(Color.parseColor("#88BD5A"))
                    } else {
                        textOnline!!.text = "offline"
                        textOnline!!.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                } else {
                    textOnline!!.text = "offline"
                    textOnline!!.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

            override fun onCancelled(error: DatabaseError) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes all three listeners so no callback touches views after the activity is gone.
        seenReference!!.removeEventListener(seenListener!!)
        readMessageListener?.let { readMessageReference?.removeEventListener(it) }
        onlineStatusListener?.let { receiverOnlineStatusRef?.removeEventListener(it) }
    }

    override fun onPause() {
        super.onPause()
        // Detaches the seen listener so that messages arriving in the background are not marked
        // seen; onResume attaches it again.
        seenReference!!.removeEventListener(seenListener!!)
        status("offline")
        currentUser("none")
    }

    /**
     * Requests the first page of up to 10 non-archived chats for this RIO or RIF id. The callbacks
     * only close the progress dialog.
     */
    private fun fetchChat() {
        customProgressDialog!!.show()
        val gson = JsonObject()
        gson.addProperty("archive", false)
        gson.addProperty("pageSize", 10)
        gson.addProperty("pageIndex", 0)
        val preferenType =
            Preference.getPreferenceValue(this, "type", "0")

        if (preferenType.equals("RIO", ignoreCase = false)) {
            val rioId = JsonObject()
            rioId.addProperty("rioId", Preference.getPreferenceValue(this, "rio_id", "0"))
            gson.add("t0100Rio", rioId)
            gson.addProperty("moduleName", "RIO_CHAT")
        } else {
            val rioId = JsonObject()
            rioId.addProperty("rifId", Preference.getPreferenceValue(this, "rif_id", "0"))
            gson.add("t0041Rif", rioId)
            gson.addProperty("moduleName", "RIF_CHAT")
        }

        val call = BaseUrl.getApiService().fetchChat(gson)
        call.enqueue(object : Callback<FetchChattModal> {
            override fun onResponse(
                call: Call<FetchChattModal>,
                response: Response<FetchChattModal>
            ) {

                customProgressDialog!!.dismiss()
                if(response.body()==null){
                    customProgressDialog!!.dismiss()

                }

            }

            override fun onFailure(call: Call<FetchChattModal>, t: Throwable) {
                customProgressDialog!!.dismiss()

            }
        })

    }

    /**
     * These values are shared by every instance and outlive the activity. The most recent inits
     * call overwrites them.
     */
    companion object {
        var hisRID: String? = null
        var chatId: Int = 0

    }
}
