package com.meltavex.greatnavigation;

/**
 * Behaves the same as PlatformIdRunnable: passes the stored id to y1 when run.
 */
class PlatformIdCopyRunnable implements Runnable {
    final private String platformId;

    PlatformIdCopyRunnable(String id) {
        platformId = id;
    }

    @Override
    public void run() {
        GreatNavigation.y1(platformId);
    }
}
