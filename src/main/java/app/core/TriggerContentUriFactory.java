/*
 * Creates a JobInfo.TriggerContentUri from a content URI and flags, for a job to observe.
 */
package app.core;

import android.app.job.JobInfo;
import android.net.Uri;

public abstract class TriggerContentUriFactory {
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }
}
