/*
 * Holds one list of share targets per instance. When the list is empty on read, it is filled with
 * the defaults.
 */
package com.elrara.libs.share.platform;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformList {

    private List<SharePlatform> platforms = new ArrayList<SharePlatform>();

    public List<SharePlatform> getPlatforms() {
        // A non-empty list is returned as it is, so defaults are added only while nothing has been
        // added yet.
        if (platforms.size() > 0) {
            return platforms;
        }

        SharePlatform[] defaultPlatforms = SharePlatform.getDefaultSharePlatform();
        for (int i = 0; i < defaultPlatforms.length; i++) {
            platforms.add(defaultPlatforms[i]);
        }

        return platforms;
    }
}
