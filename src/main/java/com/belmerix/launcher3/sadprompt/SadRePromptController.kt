/*
 * Asks the user to make this app the default home and finishes the host activity once the user
 * answers. From API 29 it launches the RoleManager request for the HOME role; on older releases it
 * launches an activity in the app's own package by class name. The prompt appears at most once per
 * controller and no more often than the interval in hours from getSadRePromptTime, measured from a
 * timestamp kept in AppPreferences. The controller must be constructed while the activity is
 * initializing, because it registers both result launchers in property initializers.
 */
package com.belmerix.launcher3.sadprompt

import android.app.Activity
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.core.Analytics
import app.core.AppPreferences
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SadRePromptController(
        private val activity: AppCompatActivity,
        private val screenEventValue: String) {

    /**
     * Set before the time checks, so after the first call passes the default-launcher check, later
     * calls return false even if that call launched nothing.
     */
    private var promptShown = false

    /**
     * Both launchers send their result code to the same handler.
     */
    private val roleLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        Timber.d("showSadRePrompt: onActivityResult: result = [${it.resultCode}]")
        handleRoleResult(it.resultCode)
    }

    private val homeChooserLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        Timber.d("showSadRePrompt: onActivityResult: result = [${it.resultCode}]")
        handleRoleResult(it.resultCode)
    }

    /**
     * RESULT_OK logs the set-as-default event plus a conversion, and any other code, including a
     * cancel, logs the not-set event; in every case the activity is then finished.
     */
    private fun handleRoleResult(resultCode: Int) {
        when(resultCode){
            Activity.RESULT_OK -> {
                Analytics.logEvent(activity, "launcher_set_as_default", mapOf("start_from" to screenEventValue))
                Analytics.logConversion(activity,
                        AppPreferences.get(activity).getConversionValue(),
                        "conversion_set_as_default")
            }
            else -> Analytics.logEvent(activity,"launcher_not_set_as_default", mapOf("start_from" to screenEventValue))
        }

        activity.finish()
    }

    /**
     * When no default home is chosen, the HOME intent resolves to the system chooser in package
     * "android", and that case returns null.
     */
    private fun getDefaultHomePackage(): String?{
        val info = activity.packageManager.resolveActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY)

        if (info != null){
            val launcherPackage = info.activityInfo?.packageName

            if (launcherPackage != null && launcherPackage.isNotEmpty() && launcherPackage != "android"){
                return launcherPackage
            }
        }

        return null
    }

    private fun isDefaultLauncher(): Boolean {
        return getDefaultHomePackage() == activity.packageName
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun requestHomeRole(): Boolean {
        val roleManager = activity.getSystemService(Context.ROLE_SERVICE) as? RoleManager
        if (roleManager == null) {
            return false
        }

        if (!roleManager.isRoleAvailable(RoleManager.ROLE_HOME)) {
            Timber.d("showSadRePrompt: HOME role is not available")
            return false
        } else if (roleManager.isRoleHeld(RoleManager.ROLE_HOME)) {
            Timber.d("showSadRePrompt: HOME role already held")
            return false
        } else {
            Timber.d("showSadRePrompt: HOME launching...")
            Analytics.logEvent(activity, "select_default_dialog_shown", mapOf("start_from" to screenEventValue))
            roleLauncher.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        return true
    }

    /**
     * Returns true only when a prompt was actually launched.
     */
    fun maybeShowPrompt(): Boolean{
        if (!promptShown && !isDefaultLauncher()){
            promptShown = true
            // A value of zero or less turns the re-prompt off.
            val remindAt = SpoCoAppServerValues.getSadRePromptTime(activity)
            if (remindAt > 0){
                val lastTime = AppPreferences.get(activity).getLong(PREF_KEY_LAST_SAD_RE_PROMPT_TIME, 0L)
                val now = System.currentTimeMillis()
                // toHours rounds down, so with remindAt 24 and a last prompt 23.5 hours ago the
                // result is 23 and no prompt is shown.
                if (lastTime == 0L ||
                        TimeUnit.MILLISECONDS.toHours(now - lastTime) >= remindAt){
                    // The time is stored before the launch, so an attempt that fails still starts
                    // a new waiting interval.
                    AppPreferences.get(activity).putLong(PREF_KEY_LAST_SAD_RE_PROMPT_TIME, now)

                    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        requestHomeRole()
                    } else {
                        // An exception during the launch, such as a missing activity, yields null,
                        // which the check below treats as not shown.
                        runCatching {
                            val intent = Intent().apply {
                                component = ComponentName(activity.packageName,
                                        "com.belmerix.launcher3.util.DefaultLauncherActivityHomeChooser")
                                flags = (Intent.FLAG_ACTIVITY_NO_HISTORY or
                                        Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                putExtra("from", screenEventValue)
                            }

                            homeChooserLauncher.launch(intent)
                            true
                        }.getOrNull()
                    }

                    // The result is a nullable Boolean on the older-release path, hence the
                    // comparison with true.
                    if (result == true) {
                        return true
                    }
                }
            }
        }

        return false
    }

    companion object {
        private const val PREF_KEY_LAST_SAD_RE_PROMPT_TIME = "pref_key_last_sad_re_prompt_time"
    }

}
