/*
 * Stores the application as a static Context and initialises Stetho with defaults at process
 * start.
 */
package in.alderia.chsvishva.Base;

import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;

public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        App.context = this;
        Stetho.initializeWithDefaults(this);
    }
}
