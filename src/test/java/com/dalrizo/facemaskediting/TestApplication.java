package com.dalrizo.facemaskediting;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app's Application as the host would start it: Robolectric creates no manifest providers, so
 * each provider the manifest declares is created here first, as a device does before onCreate.
 */
public class TestApplication extends FaceMaskApplication {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance())
                        .attachInfo(this, info);
            }
        } catch (Exception e) {
            // A provider that cannot be loaded or built stops startup outright.
            throw new IllegalStateException(e);
        }
        // Called only after every provider is attached, so the app's onCreate finds them ready, as
        // on a device.
        super.onCreate();
    }
}
