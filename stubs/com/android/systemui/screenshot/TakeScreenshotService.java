/*
 * Stand-in for the system UI's screenshot service (com.android.systemui/.screenshot.TakeScreenshotService),
 * which Robolectric does not have. The start and the tests hand its binder to bindService. Like the
 * system UI, it takes each request message and answers the request's replyTo when it is done; it
 * captures nothing itself.
 */
package com.android.systemui.screenshot;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class TakeScreenshotService extends Service {

    /** How many screenshot requests have come in. */
    public int requests = 0;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            requests++;
            try {
                msg.replyTo.send(Message.obtain(null, 1));
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
