package com.elrara.libs.online;

import java.util.Observable;

/**
 * Tells its observers when new online parameters have been stored.
 */
public class ConfigObservable extends Observable {

    private static final ConfigObservable INSTANCE = new ConfigObservable();

    private ConfigObservable() {
    }

    public static ConfigObservable getInstance() {
        return INSTANCE;
    }

    /**
     * Observable only notifies after setChanged, so this marks the change first.
     */
    public void notifyConfigChanged() {
        setChanged();
        // Observers run here on the caller's thread, which is the main thread when
        // OnlineConfigCallback calls.
        notifyObservers();
    }
}
