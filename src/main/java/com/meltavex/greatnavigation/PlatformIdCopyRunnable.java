package com.meltavex.greatnavigation;

/**
 * Behaves the same as PlatformIdRunnable: passes the stored id to setPlatformId when run.
 */
class PlatformIdCopyRunnable implements Runnable {
    final private String platformId;

    PlatformIdCopyRunnable(String id) {
        platformId = id;
    }

    @Override
    public void run() {
        GreatNavigation.setPlatformId(platformId);
    }
}
