package app.core;

import androidx.appcompat.app.AppCompatActivity;

/** An activity that names its screen, for the ads and reports shown in it. */
public abstract class ScreenHost extends AppCompatActivity {

    public String getScreenName() {
        return getClass().getSimpleName();
    }
}
