/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: written from this
 * project's calls, with no network.
 */
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in only: the auto-loaded placements of one ad format, each loaded again after a show.
 */
public class StandInAutoLoad {
    public interface Listener {
        void loaded(String placementId);

        void failed(String placementId, AdError error);
    }

    private final Set<String> ready = new HashSet<>();
    private final Map<String, Listener> listeners = new HashMap<>();
    private Context context;

    public void init(Context context, String[] placementIds, Listener listener) {
        this.context = context;
        for (String id : placementIds) {
            listeners.put(id, listener);
            load(id);
        }
    }

    private void load(String id) {
        ready.remove(id);
        ATSDK.post(() -> {
            AdError error = ATSDK.loadError(context, id);
            if (error == null) {
                ready.add(id);
                listeners.get(id).loaded(id);
            } else {
                listeners.get(id).failed(id, error);
            }
        });
    }

    public boolean isReady(String id) {
        return ready.contains(id);
    }

    /**
     * Plays id's ad on the main looper, then loads id again.
     */
    public void show(String id, Runnable play) {
        ready.remove(id);
        ATSDK.post(() -> {
            play.run();
            load(id);
        });
    }
}
