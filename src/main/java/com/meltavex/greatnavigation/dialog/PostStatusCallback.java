/*
 * Reports the outcome of publishPhoto's upload by sending a Message to Cocos2dxActivity.handler:
 * what 8 when the response has no graph object or carries an error, and what 6 otherwise.
 */
package com.meltavex.greatnavigation.dialog;

import android.os.Message;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;

import org.cocos2dx.lib.Cocos2dxActivity;

class PostStatusCallback implements Request.Callback {
    final FacebookManager manager;

    PostStatusCallback(FacebookManager fm) {
        manager = fm;
    }

    @Override
    public void onCompleted(Response response) {
        Log.d("fb", "postStatus response:" + response);
        // The graph object is tested first, so an error response that also lacks one sends 8
        // through this branch.
        if (response.getGraphObject() == null) {
            Message msg = new Message();
            msg.what = 8;
            Cocos2dxActivity.handler.sendMessage(msg);
        } else if (response.getError() != null) {
            Message msg = new Message();
            msg.what = 8;
            Cocos2dxActivity.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 6;
            Cocos2dxActivity.handler.sendMessage(msg);
        }
    }
}
