// Stand-in for the Agoo push client's base of the app's push service: the client hands it registrations and messages.
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * The app names its subclass "[package].TaobaoIntentService". A message arrives as an intent with the extras
 * "id", "task_id" and "body" (the JSON payload); a registration with the device token.
 */
public abstract class TaobaoBaseIntentService extends IntentService {
    static final String ACTION_REGISTRATION = "org.android.agoo.intent.action.REGISTRATION";
    static final String ACTION_RECEIVE = "org.android.agoo.intent.action.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    public TaobaoBaseIntentService() {
        super("TaobaoIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(getApplicationContext(), intent);
        } else if (ACTION_REGISTRATION.equals(intent.getAction())) {
            onRegistered(getApplicationContext(), intent.getStringExtra(EXTRA_REGISTRATION_ID));
        }
    }
}
