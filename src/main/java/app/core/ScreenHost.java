package app.core;

import androidx.appcompat.app.AppCompatActivity;

/** An activity that names itself to the ads and events it reports. */
public abstract class ScreenHost extends AppCompatActivity {

    public String getScreenName() {
        return getClass().getSimpleName();
    }
}
