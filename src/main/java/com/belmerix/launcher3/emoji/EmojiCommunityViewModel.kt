/*
 * Loads a page of emoji from the API service and publishes its progress through a LiveData that
 * the UI observes. Each loadPage call sets the status to Loading at once, then to Complete with
 * the response data if the call succeeds. loadPage must be called on the main thread, because it
 * sets the LiveData value directly before launching.
 */
package com.belmerix.launcher3.emoji

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.common_library.networking.ApiResponse
import com.belmerix.common_library.networking.LoadingStatus
import com.belmerix.common_library.networking.safeCall
import com.belmerix.launcher3.api.DefaultEmojiApiService
import com.belmerix.launcher3.api.EmojiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal class EmojiCommunityViewModel(private val apiService : DefaultEmojiApiService) : ViewModel() {
    private val mutableStatus = MutableLiveData<LoadingStatus<EmojiResponse>>()
    /**
     * Read-only view of mutableStatus.
     */
    val status: LiveData<LoadingStatus<EmojiResponse>> = mutableStatus

    fun loadPage(token : String?) {
        // Captured before Loading overwrites it; without this, the failure branch would have no
        // earlier status to put back.
        val previous = mutableStatus.value
        mutableStatus.value = LoadingStatus.Loading()
        // Runs on Main so the later value assignments stay on the main thread, as
        // LiveData.setValue requires.
        viewModelScope.launch(Dispatchers.Main) {
            val response = safeCall { apiService.getEmoji(token) }
            if (response is ApiResponse.Success) {
                // A Success whose data is null throws here instead of publishing Complete.
                mutableStatus.value = LoadingStatus.Complete(response.data!!)
            } else {
                // A failed call is logged and the status before it comes back, so the page can be
                // asked for again.
                Timber.e(response.toString())
                mutableStatus.value = previous
            }
        }
    }
}
