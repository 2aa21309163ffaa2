// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served by Maven Central): a small working replacement.
package com.hjq.permissions;

public final class Permission {
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    private Permission() {
    }
}
