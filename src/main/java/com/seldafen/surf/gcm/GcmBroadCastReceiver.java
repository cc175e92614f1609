package com.seldafen.surf.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * FCM 푸시가 왔을 경우 FCM intent 를 받는 브로드캐스트 리시버
 */
public class GcmBroadCastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 만들어 놓은 JobIntentService 로 보내준다.
            AlarmSchedulingService.enqueueWork(context, intent);
        } else {
            // Explicitly specify that GcmIntentService will handle the intent.
            ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
            startWakefulService(context, intent.setComponent(comp));
        }
    }
}
