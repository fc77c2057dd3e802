package app.core;

import android.app.Activity;
import android.widget.ImageView;
import androidx.core.app.ActivityOptionsCompat;
import com.belmerix.launcher3.emoji.store.EmojiStorePreviewActivity;

/** Opens the emoji store's screens from an activity. */
public class EmojiStoreHelper {

    private final Activity activity;

    public EmojiStoreHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the pack's preview; its picture moves there from the store's card. */
    public void openPreview(ImageView image, EmojiStorePack pack) {
        activity.startActivity(EmojiStorePreviewActivity.createIntent(activity, pack),
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, image, "pack_image").toBundle());
    }
}
