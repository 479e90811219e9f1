/*
 * Stand-in for Firebase Remote Config (Google's servers can't be had): fetch reads the values from
 * the settings file remote_config.properties on the class path; activate makes them the ones read,
 * later and on another thread, as the service does.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.Callable;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private Properties fetched = new Properties();
    private volatile Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
            Properties values = new Properties();
            values.load(in);
            fetched = values;
            return Tasks.forResult(null);
        } catch (IOException | NullPointerException e) {
            return Tasks.forException(new IOException("remote_config.properties not readable", e));
        }
    }

    public Task<Boolean> activate() {
        final Properties activated = fetched;
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean changed = !active.equals(activated);
                active = activated;
                return changed;
            }
        });
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
