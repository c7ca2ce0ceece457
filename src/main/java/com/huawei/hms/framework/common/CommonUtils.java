/*
 * Static helpers: one opens an asset of any image subtype for a content URI through the resolver,
 * the other turns off automatic force-dark rendering for a single view.
 */
package com.huawei.hms.framework.common;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.FileNotFoundException;

public abstract class CommonUtils {
    public static AssetFileDescriptor openImageAssetFile(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}
