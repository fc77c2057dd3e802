/*
 * Runs after a Firebase sign-in to fill in a missing display name or photo on the signed-in user
 * from the app's default profile source. If both are already set, it passes the sign-in result
 * through unchanged. Otherwise it updates the user's profile, logs a failed update, and still
 * completes with the original AuthResult.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

public class ProfileMerger implements Continuation<AuthResult, Task<AuthResult>> {

    private final AccountSource accountSource;

    public ProfileMerger(AccountSource accountSource) {
        this.accountSource = accountSource;
    }

    @Override
    public Task<AuthResult> then(Task<AuthResult> task) {
        // getResult throws if the sign-in task failed, so a failed sign-in also fails this
        // continuation.
        AuthResult result = task.getResult();
        FirebaseUser user = result.getUser();
        String name = user.getDisplayName();
        Uri photoUri = user.getPhotoUrl();

        if (!TextUtils.isEmpty(name) && photoUri != null) {
            return Tasks.forResult(result);
        }

        DefaultProfileSource userProfileSource = accountSource.getProfileSource();
        // Only missing fields are taken from the profile source. For example, a user with a name
        // but no photo keeps the name and gets the default photo.
        name = TextUtils.isEmpty(name) ? userProfileSource.getDisplayName() : name;
        photoUri = photoUri == null ? userProfileSource.getPhotoUri() : photoUri;

        return user.updateProfile(new UserProfileChangeRequest.Builder()
                .setDisplayName(name)
                .setPhotoUri(photoUri)
                .build())
                .addOnFailureListener(new LogFailureListener("ProfileMerger", "Error updating profile"))
                .continueWithTask(task1 -> mergeResult(result, task1));
    }

    /**
     * Ignores the outcome of the update task, so a failed profile update does not fail the chain.
     */
    private static Task<AuthResult> mergeResult(AuthResult result, Task<Void> task) {
        return Tasks.forResult(result);
    }
}
