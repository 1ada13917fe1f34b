package com.meltavex.greatnavigation;

/**
 * Shows the engine's message box from the main thread. The language is not used.
 */
class MessageBoxRunnable implements Runnable {
    private final String title;
    private final String message;
    private final String language;

    MessageBoxRunnable(String title, String message, String language) {
        this.title = title;
        this.message = message;
        this.language = language;
    }

    @Override
    public void run() {
        GreatNavigation.showMessageBox(title, message);
    }
}
