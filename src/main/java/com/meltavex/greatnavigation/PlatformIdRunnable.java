package com.meltavex.greatnavigation;

/**
 * Carries a platform id fixed at construction to GreatNavigation.y1 when run.
 */
class PlatformIdRunnable implements Runnable {
    final private String platformId;

    PlatformIdRunnable(String id) {
        platformId = id;
    }

    @Override
    public void run() {
        GreatNavigation.y1(platformId);
    }
}
