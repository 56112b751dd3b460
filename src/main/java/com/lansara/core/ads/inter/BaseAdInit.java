package com.lansara.core.ads.inter;

import android.content.Context;

/**
 * Starts one ad platform: com.lansara.platform.&lt;platform&gt;.ads.AdInit.
 */
public interface BaseAdInit {
    void init(Context context);
}
