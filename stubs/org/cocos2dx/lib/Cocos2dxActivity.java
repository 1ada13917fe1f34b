// Stand-in for the cocos2d-x engine's Cocos2dxActivity: keeps the fields the game reads and
// logs each message sent to the engine's handler.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    public static Bitmap screenBitmap;
    public static String inputStr = "";
    public static int plat;
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d("Cocos2dxActivity", "engine message " + msg.what);
        }
    };

    public void setPackageName(String packageName) {
        Log.d("Cocos2dxActivity", "package " + packageName);
    }

    public void setResolution(int width, int height) {
        Log.d("Cocos2dxActivity", "resolution " + width + "*" + height);
    }
}
