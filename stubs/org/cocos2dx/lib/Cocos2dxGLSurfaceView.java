// Stand-in for the cocos2d-x engine's GL view: a plain View (no GL renderer) whose queueEvent
// runs the task at once, as the engine's GL thread would.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    Cocos2dxEditText textField;

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextField(Cocos2dxEditText textField) {
        this.textField = textField;
    }

    public void queueEvent(Runnable task) {
        task.run();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
