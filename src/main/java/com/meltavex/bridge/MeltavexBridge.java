package com.meltavex.bridge;

/** Keeps the game's user id for the purchase reports. */
public class MeltavexBridge {
    public static MeltavexBridge instance;
    public String userId = "";

    public void saveUserInfo(String userId) {
        this.userId = userId;
    }
}
