/*
 * Keeps the current driving-school detail in evtetecDetail and passes each refreshed result to a
 * list of SchoolPickListener callbacks. refreshSchool builds a detail from the stored setting when
 * offline; otherwise it runs loadCurrentSchool through ApiRequestRunner and notifies with the
 * result, or with null on error. Logged-in users get their own detail, which is saved back into
 * the setting. Other users are resolved by the stored schoolId, where -2 or 0 triggers a status
 * query that may find an id and reload. A receiver registered on first access refreshes on logout,
 * school, car-style and comment actions; a remote-call action can first overwrite the stored id
 * and name, and handleBindResult turns a coach-bind result into a school-change broadcast.
 */
package cn.callalin.android.mars.student.refactor.business.my.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.annotation.WorkerThread
import app.location.CityLocationManager as LocationManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import com.zenranix.elrozo.android.core.data.SchoolData
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import inquiry.select.SchoolPickListener
import request.ApiRequestRunner
import request.RequestCallback
import school.api.EvtetecApi
import lookup.SchoolLookup

object MySchoolManager {

    private val listeners = ArrayList<SchoolPickListener>()
    private val receiver = MyBroadCastReceiver()

    init {
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, IntentFilter().apply {
            addAction("cn.callalin.android.account.ACTION_LOGOUT")
            addAction("com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS")
            addAction("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED")
            addAction("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL")
            addAction(SendCommentActivity.getCommentKey())
            addAction("com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED")
        })
    }

    /**
     * Only useLocalSetting and loadLoggedInSchool assign this; results from the not-logged-in path
     * reach listeners but leave it unchanged.
     */
    var evtetecDetail: EvteTecDetail? = null

    /**
     * 刷新驾校数据
     */
    fun refreshSchool() {
        // When offline, the detail is built from the stored setting without any request, and it
        // also replaces the cached evtetecDetail.
        if (!NetworkUtils.isNetworkConnected()) {
            useLocalSetting()
            return
        }
        // request() does the blocking load; onError and onException both report null, so listeners
        // cannot tell a failure from a school that resolves to nothing.
        ApiRequestRunner.execute(object : RequestCallback<EvteTecDetail?>() {
            override fun request(): EvteTecDetail? {
                return loadCurrentSchool()
            }

            override fun onSuccess(evteTecDetail: EvteTecDetail?) {
                notifyListeners(evteTecDetail)
            }

            override fun onError(code: Int, msg: String?, content: ApiResponse?) {
                notifyListeners(null)
            }

            override fun onException(e: Exception?) {
                notifyListeners(null)
            }
        })

    }

    @WorkerThread
    private fun loadCurrentSchool(): EvteTecDetail? {
        val app = MyApplication.getInstance()
        val setting = app.setting
        val schoolId = setting.schoolId
        val api = EvtetecApi()

        val accountManager = AccountManager.getInstance()
        // The login check picks the path: logged-in users fetch their own detail, with a fallback
        // to the same id-based resolution used for guests.
        return if (accountManager.isLogin) {
            loadLoggedInSchool(api, schoolId)
        } else {
            resolveSchool(schoolId, api)
        }
    }

    @WorkerThread
    private fun resolveSchool(schoolId: Long, api: EvtetecApi): EvteTecDetail? {
        // Example: schoolId 0 or -2 goes to the status query, 42 fetches the detail for "42", and
        // -1 or any other negative id returns null.
        when (schoolId) {
            -2L, 0L -> return queryOrCreateSchool(api)
            else -> if (schoolId > 0L) {
                return fetchRemoteSchool(api, schoolId)
            }
        }
        return null
    }

    @WorkerThread
    private fun fetchRemoteSchool(api: EvtetecApi, schoolId: Long): EvteTecDetail? {
        // Unlike loadLoggedInSchool, this neither updates evtetecDetail nor saves to the setting.
        return api.fetchEvtetecRankById(schoolId.toString())
    }

    @WorkerThread
    private fun loadLoggedInSchool(api: EvtetecApi, schoolId: Long): EvteTecDetail? {
        // On failure the same schoolId is resolved as for a guest; for example, id 42 falls back
        // to fetchEvtetecRankById("42").
        try {
            evtetecDetail = api.fetchMyEvtetecDetailById(schoolId.toString())
            // Saving is posted to the UI thread, and it reads the evtetecDetail field when the
            // block runs; a null detail saves nothing.
            UiThreadUtils.post {
                saveToSetting(evtetecDetail)
            }
            return evtetecDetail
        } catch (e: Exception) {
            LogUtils.printThrowable("Exception", e)
            return resolveSchool(schoolId, api)
        }
    }

    /**
     * Persists name, code, id and city fields only for a non-null detail.
     */
    private fun saveToSetting(evteTecDetail: EvteTecDetail?) {
        evteTecDetail
                ?.let {
                    MyApplication.getInstance()
                            .setting
                            .saveSchool(
                                    it.name,
                                    it.code,
                                    it.evtetecId,
                                    it.cityName,
                                    it.cityCode)
                }

    }


    /**
     * Never touches the network; cityRank is set to -1, the same as in the detail that
     * queryOrCreateSchool builds locally.
     */
    private fun useLocalSetting() {
        val app = MyApplication.getInstance()
        val setting = app.setting

        val evteTecDetail = EvteTecDetail()
        evteTecDetail.evtetecId = setting.schoolId
        evteTecDetail.name = setting.schoolName
        evteTecDetail.cityRank = -1
        MySchoolManager.evtetecDetail = evteTecDetail
        notifyListeners(MySchoolManager.evtetecDetail)
    }


    @WorkerThread
    private fun queryOrCreateSchool(api: EvtetecApi): EvteTecDetail? {
        val app = MyApplication.getInstance()
        val setting = app.setting

        // Stays 0 if the query throws, which skips the lookup and is stored as customSchoolStatus.
        var status = 0
        try {
            status = api.queryAddInfoStatus(
                    setting.schoolName, setting.schoolCityCode
            )
        } catch (e: Exception) {
            LogUtils.printThrowable("Exception", e)
        }

        if (status == 1) {
            // A zero result from the lookup also falls through to the locally built detail.
            val schoolId = SchoolLookup.findSchoolId(setting.schoolName)
            if (schoolId != 0L) {
                // The id is set in memory before the reload because save() is only posted, so
                // loadCurrentSchool already reads the new id.
                setting.schoolId = schoolId
                UiThreadUtils.post {
                    setting.save()
                }
                return loadCurrentSchool()
            }
        }

        // Used when status is not 1 or no id was found; it carries the stored id and name plus the
        // query status.
        val evteTecDetail = EvteTecDetail()
        evteTecDetail.evtetecId = setting.schoolId
        evteTecDetail.name = setting.schoolName
        evteTecDetail.cityRank = -1
        evteTecDetail.customSchoolStatus = status
        return evteTecDetail
    }



    /**
     * 通知 更新
     */
    fun notifyListeners(evteTecDetail: EvteTecDetail?) {
        // Called with null on any failure and with the built or fetched detail otherwise; the list
        // is iterated directly, not a copy.
        for (listener in listeners) {
            listener.onSchoolSelected(evteTecDetail)
        }
    }

    fun addListener(mySchoolListener: SchoolPickListener) {
        listeners.add(mySchoolListener)
    }

    fun removeListener(mySchoolListener: SchoolPickListener) {
        if (listeners.contains(mySchoolListener)) {
            listeners.remove(mySchoolListener)
        }
    }

    fun handleBindResult(result: CoachStudentBindResult) {
        // The bind result is applied only when status is 0, the stored schoolId is exactly -1, and
        // the coach has a positive evtetecId.
        if (result.status != 0) {
            return
        }
        val app = MyApplication.getInstance()
        val setting = app.setting
        val schoolId = setting.schoolId
        if (schoolId != -1L) {
            return
        }
        val studentCoach = result.studentCoach
                ?: return
        if (studentCoach.evtetecId > 0) {
            val cityCode = studentCoach.cityCode
            val schoolName = studentCoach.evtetec
            val schoolCode = studentCoach.evtetecCode
            val schoolId1 = studentCoach.evtetecId
            val cityName = studentCoach.cityName
            broadcastSchoolChange(cityCode, schoolName, schoolCode, schoolId1, cityName)
        }
    }


    /**
     * Province comes from the current location, not the bind result; the data is applied through
     * ElrozoUtils before the broadcast is sent.
     */
    private fun broadcastSchoolChange(cityCode: String, schoolName: String, schoolCode: String, schoolId: Long, cityName: String) {
        val schoolData = SchoolData()
        schoolData.cityCode = cityCode
        schoolData.schoolName = schoolName
        schoolData.schoolCode = schoolCode
        schoolData.schoolId = schoolId
        schoolData.cityName = cityName
        val locationManager = LocationManager.getInstance()
        val currentCity = locationManager.currentLocation
        schoolData.provinceName = currentCity.province
        ElrozoUtils.applySchoolData(schoolData)
        val intent = Intent("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED")
        intent.putExtra("com.zenranix.elrozo.android.core.EXTRA_SCHOOL_DATA", schoolData)
        // Sent with Context.sendBroadcast rather than through the broadcast manager that this
        // object uses to register its receiver.
        CallalinConfig.getContext().sendBroadcast(intent)
    }

    class MyBroadCastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val accountManager = AccountManager.getInstance()
            // Read for every intent but used only in the remote-call branch.
            val account = accountManager.currentUser

            val action = intent.action
            if (action == "cn.callalin.android.account.ACTION_LOGOUT"
                    || action == "com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS"
                    || action == "com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED"
                    || action == "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED") {
                refreshSchool()
            } else if (action == "com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL") {
                val schoolId = intent.getLongExtra("extra_remote_extra_school_id", -1)
                // && binds tighter than ||, so a positive id is accepted only with no current
                // user, while -2 and 0 are always accepted; the default -1 for a missing extra is
                // ignored.
                if (schoolId > 0 && account == null || schoolId == -2L || schoolId == 0L) {
                    val app = MyApplication.getInstance()
                    val setting = app.setting
                    setting.schoolId = schoolId
                    setting.schoolName = intent.getStringExtra("extra_remote_extra_school_name")
                    // Saved synchronously here, so refreshSchool reads the new id and name.
                    setting.save()
                    refreshSchool()
                }
            } else if (action == SendCommentActivity.getCommentKey()) {
                refreshSchool()
            }

        }

    }
}
