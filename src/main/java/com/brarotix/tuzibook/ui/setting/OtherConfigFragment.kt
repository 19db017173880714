/*
 * Runs the "other" settings screen: taps clear the cache, log the user out or start an update
 * check, and changes to the showRss or language preferences are broadcast over LiveEventBus. The
 * update check runs in the fragment's own MainScope on an IO thread and hands its result to
 * updateLiveData. The observer set up in onViewCreated turns that result into a download dialog.
 * The preference listener is registered in onViewCreated and removed in onDestroy, which also
 * cancels the scope.
 */
package com.brarotix.tuzibook.ui.setting

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.preference.Preference
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.UIData
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BasePreferenceFragment
import com.brarotix.tuzibook.config.ThemeMode
import com.brarotix.tuzibook.data.model.AppUpdateResp
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.lib.dialogs.alert
import com.brarotix.tuzibook.repository.AppRepository
import com.brarotix.tuzibook.utils.ConfigInitializer
import com.brarotix.tuzibook.utils.ext.applyTint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class OtherConfigFragment : BasePreferenceFragment(), CoroutineScope by MainScope(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val repository by lazy { AppRepository() }
    /**
     * Holds the latest update response; a null value, which the check posts when it fails, is
     * ignored by the observer.
     */
    var updateLiveData = MutableLiveData<AppUpdateResp?>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_setting_other)
        // The check_update entry shows the installed version as its summary.
        findPreference<Preference>("check_update")?.summary =
            "${getString(R.string.current_vision)} ${App.versionName}"
    }

    override fun onDestroy() {
        super.onDestroy()
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        // Ends work still running in this scope, such as the update check.
        cancel()
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "cleanCache" -> {
                requireContext().alert(
                    R.string.clear_cache,
                    R.string.sure_clean_cache,
                    ClearCacheListener(this)
                ).show().applyTint()
            }
            "loginOut" -> {
                // Logout clears the locally stored user and the Firebase session, then returns
                // RESULT_OK to the calling activity before closing it.
                App.database.userDao.deleteUser()
                FirebaseAuth(FirebaseApp.getInstance()).signOut()
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }

            "check_update" -> {
                // Runs off the main thread, so checkUpdate must post its result rather than set
                // it.
                launch(Dispatchers.IO) {
                    checkUpdate()
                }
            }
        }

        // Every click, whether handled above or not, still goes on to the base handling.
        return super.onPreferenceTreeClick(preference)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        when (key) {
            "showRss" -> LiveEventBus.get<String>("showRss").post("")
            "language" -> {
                // Only "zh" and "tw" map to a language, 1 and 2; any other value leaves the
                // language alone, but config is still reapplied and RECREATE is still posted,
                // which SettingActivity answers by recreating itself.
                sharedPreferences?.all?.get(key).let {
                    when (it) {
                        "zh" -> ThemeMode.setLanguage(1)
                        "tw" -> ThemeMode.setLanguage(2)
                        else -> {}
                    }
                }
                ConfigInitializer.setup(App.instance)
                LiveEventBus.get<String>("RECREATE").post("")
            }


        }
    }

    /**
     * Asks editionUpdate; a failed check shows nothing.
     */
    private suspend fun checkUpdate() {
        // runCatching turns any thrown exception into null, and postValue delivers the value to
        // the main-thread observer.
        updateLiveData.postValue(runCatching { repository.checkUpdate() }.getOrNull())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        ATH.applyView(listView)
        // Bound to the view lifecycle, so no dialog opens once the view is gone; a response
        // without appEdition shows nothing.
        updateLiveData.observe(viewLifecycleOwner) {
            it?.let { updateResp ->
                updateResp.appEdition?.let { appEdition ->
                    val builder = UIData.create()
                        .setTitle(getString(R.string.find_new_vision, appEdition.editionCode))
                        .setContent(appEdition.upgradeContent)
                        .setDownloadUrl(appEdition.fileUrl)
                    // Builds a download-only dialog from the edition code, the upgrade text and
                    // the file URL, and runs it against the host activity.
                    AllenVersionChecker
                        .getInstance()
                        .downloadOnly(builder)
                        .executeMission(activity)
                }
            }
        }
    }
}
