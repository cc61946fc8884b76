/*
 * Builds fixed permission-name lists once in the static initializer, choosing storage and
 * Bluetooth entries by the running SDK level; the getters, reached through INSTANCE, only return
 * the stored values. Every storage choice follows one rule: SDK 33 and up gives READ_MEDIA_IMAGES
 * and READ_MEDIA_VIDEO, 29 to 32 gives READ_EXTERNAL_STORAGE, and lower gives
 * WRITE_EXTERNAL_STORAGE. Most lists are new copies made with CollectionsKt.toList or listOf.
 * locationPermissions is the ArrayList that built it, shared by every caller.
 */
package co.valmetro.evlera.base.android.util;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

public final class PermissionGroups {

    @NonNull
    public static final PermissionGroups INSTANCE;
    @NonNull
    public static final List<String> cameraAudioStoragePermissions;
    @NonNull
    public static final List<String> cameraPermissions;
    @NonNull
    public static final List<String> cameraStoragePermissions;
    /**
     * A single name rather than a list. On SDK 33 and up it is READ_MEDIA_IMAGES only, without the
     * video permission that the list forms add.
     */
    @NonNull
    public static final String mediaPermission;
    @NonNull
    public static final List<String> fineCoarseLocationPermissions;
    @NonNull
    public static final List<String> locationPermissions;
    /**
     * Not gated by SDK level, so it holds POST_NOTIFICATIONS on every version; the lint
     * suppression covers using that newer constant.
     */
    @SuppressLint("InlinedApi")
    @NonNull
    public static final List<String> notificationPermissions;
    @NonNull
    public static final List<String> storagePermissions;

    static {
        INSTANCE = new PermissionGroups();
        List<String> cameraStorage = new ArrayList<>();
        cameraStorage.add("android.permission.CAMERA");
        // Example: on SDK 30 this list ends as CAMERA, READ_EXTERNAL_STORAGE; on SDK 34 it ends as
        // CAMERA, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO.
        if (Build.VERSION.SDK_INT >= 33) {
            cameraStorage.add("android.permission.READ_MEDIA_IMAGES");
            cameraStorage.add("android.permission.READ_MEDIA_VIDEO");
        } else if (Build.VERSION.SDK_INT >= 29) {
            cameraStorage.add("android.permission.READ_EXTERNAL_STORAGE");
        } else {
            cameraStorage.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // toList detaches the published list from the builder, so later changes to cameraStorage
        // would not show through.
        cameraStoragePermissions = CollectionsKt.toList(cameraStorage);
        List<String> storage = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33) {
            storage.add("android.permission.READ_MEDIA_IMAGES");
            storage.add("android.permission.READ_MEDIA_VIDEO");
        } else if (Build.VERSION.SDK_INT >= 29) {
            storage.add("android.permission.READ_EXTERNAL_STORAGE");
        } else {
            storage.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        storagePermissions = CollectionsKt.toList(storage);

        // Same storage rule, with CAMERA and RECORD_AUDIO first; on SDK 28 the result is CAMERA,
        // RECORD_AUDIO, WRITE_EXTERNAL_STORAGE.
        List<String> cameraAudioStorage = new ArrayList<>();
        cameraAudioStorage.add("android.permission.CAMERA");
        cameraAudioStorage.add("android.permission.RECORD_AUDIO");
        if (Build.VERSION.SDK_INT >= 33) {
            cameraAudioStorage.add("android.permission.READ_MEDIA_IMAGES");
            cameraAudioStorage.add("android.permission.READ_MEDIA_VIDEO");
        } else if (Build.VERSION.SDK_INT >= 29) {
            cameraAudioStorage.add("android.permission.READ_EXTERNAL_STORAGE");
        } else {
            cameraAudioStorage.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        cameraAudioStoragePermissions = CollectionsKt.toList(cameraAudioStorage);
        List<String> camera = new ArrayList<>();
        camera.add("android.permission.CAMERA");
        cameraPermissions = CollectionsKt.toList(camera);
        notificationPermissions = CollectionsKt.listOf("android.permission.POST_NOTIFICATIONS");
        // Uses the same 33 and 29 thresholds as the storage lists.
        if (Build.VERSION.SDK_INT >= 33) {
            mediaPermission = "android.permission.READ_MEDIA_IMAGES";
        } else if (Build.VERSION.SDK_INT >= 29) {
            mediaPermission = "android.permission.READ_EXTERNAL_STORAGE";
        } else {
            mediaPermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        List<String> location = new ArrayList<>();
        // SDK 31 and up swaps the single BLUETOOTH entry for BLUETOOTH_SCAN and BLUETOOTH_CONNECT,
        // giving four entries instead of three.
        if (Build.VERSION.SDK_INT >= 31) {
            location.add("android.permission.ACCESS_FINE_LOCATION");
            location.add("android.permission.ACCESS_COARSE_LOCATION");
            location.add("android.permission.BLUETOOTH_SCAN");
            location.add("android.permission.BLUETOOTH_CONNECT");
        } else {
            location.add("android.permission.ACCESS_FINE_LOCATION");
            location.add("android.permission.ACCESS_COARSE_LOCATION");
            location.add("android.permission.BLUETOOTH");
        }
        // Published without a toList copy, unlike the other lists, so it is the same mutable
        // ArrayList object for every caller.
        locationPermissions = location;
        // Holds only the two location permissions, with no Bluetooth entries, and is the same on
        // every SDK level.
        fineCoarseLocationPermissions = CollectionsKt.listOf(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
    }

    @NonNull
    public final List<String> getCameraAudioStoragePermissions() {
        return cameraAudioStoragePermissions;
    }

    @NonNull
    public final List<String> getCameraPermissions() {
        return cameraPermissions;
    }

    @NonNull
    public final List<String> getCameraStoragePermissions() {
        return cameraStoragePermissions;
    }

    @NonNull
    public final String getMediaPermission() {
        return mediaPermission;
    }

    @NonNull
    public final List<String> getStoragePermissions() {
        return storagePermissions;
    }

    @NonNull
    public final List<String> getFineCoarseLocationPermissions() {
        return fineCoarseLocationPermissions;
    }

    @NonNull
    public final List<String> getLocationPermissions() {
        return locationPermissions;
    }

    @NonNull
    public final List<String> getNotificationPermissions() {
        return notificationPermissions;
    }
}
