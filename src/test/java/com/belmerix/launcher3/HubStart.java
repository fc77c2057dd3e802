/*
 * Prepares a Robolectric process the way a device would run the app, then launches the hub and
 * saves what its window shows. Setup steps come first, in order: process name and WorkManager, an
 * online network, an optional server override and optional Firestore documents. Then a launcher
 * intent is built from the system properties, the activity is started, the clock and real time are
 * advanced together for about five seconds, and the decor view is drawn into a bitmap written as
 * PNG.
 */
package com.belmerix.launcher3;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.belmerix.launcher3.custom.CustomContentActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, as the launcher would, and writes a picture of
 * the window to target/hub.png. Run: mvn -B test -Dtest=HubStart [-Dhub.alias=meme|maker]
 * [-Dhub.tab=1..5] [-Dhub.path=/meme] [-Dhub.server=http://127.0.0.1:8080/]
 * [-Dhub.firestore=documents.json, {"collection": {"id": {fields}}}].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HubStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as on a device, the app runs in its default process (else WorkManager runs nothing)
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        // The application itself supplies the WorkManager configuration; a WorkManagerImpl built
        // from it is installed as the delegate so work enqueued during start runs with it.
        Configuration config = ((Configuration.Provider) app).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // the device is online (Robolectric's default network has no internet capability)
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capability is attached to the active network, so queries about that network report
        // internet access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        String server = System.getProperty("hub.server");
        if (server != null) {
            // Written with commit before launch, so the value is stored before the activity
            // starts.
            app.getSharedPreferences("server", 0).edit().putString("base_url", server).commit();
        }
        String firestore = System.getProperty("hub.firestore");
        if (firestore != null) {
            try (Reader reader = new FileReader(firestore)) {
                // The file maps collection name to document id to fields; for example {"tips":
                // {"a": {"n": 1}}} yields one document tips/a, and Gson reads the number into an
                // Object field as 1.0.
                Map<String, Map<String, Map<String, Object>>> collections = new Gson().fromJson(reader,
                        new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {}.getType());
                // Each document is written with set, which replaces any existing document; the
                // returned tasks are not awaited here.
                collections.forEach((collection, documents) -> documents.forEach((id, fields) ->
                        FirebaseFirestore.getInstance().collection(collection).document(id).set(fields)));
            }
        }
        String alias = System.getProperty("hub.alias");
        // hub.alias=meme becomes the component com.belmerix.launcher3.custom.EmojiMeme, its first
        // letter upper-cased; without the property CustomContentActivity is launched directly, and
        // an empty alias makes charAt(0) throw.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, alias == null ? CustomContentActivity.class.getName()
                        : "com.belmerix.launcher3.custom.Emoji" + Character.toUpperCase(alias.charAt(0)) + alias.substring(1)));
        if (System.getProperty("hub.tab") != null) {
            // A value that is not a whole number makes parseInt throw NumberFormatException.
            intent.putExtra("tab_dest", Integer.parseInt(System.getProperty("hub.tab")));
        }
        if (System.getProperty("hub.path") != null) {
            intent.setData(Uri.parse("emoji://hub" + System.getProperty("hub.path")));
        }
        // buildActivity creates CustomContentActivity itself and passes the intent to it as its
        // launch intent.
        CustomContentActivity activity = Robolectric.buildActivity(CustomContentActivity.class, intent).setup().get();
        // Network replies come on real threads: give them real time as the clock moves.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // The window has been laid out by setup; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/hub.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("hub: " + activity.getTitle() + " at " + activity.getClass().getSimpleName() + ", picture in target/hub.png");
    }
}
