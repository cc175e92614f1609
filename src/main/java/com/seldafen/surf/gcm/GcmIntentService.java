package com.seldafen.surf.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.seldafen.surf.util.helper.NotificationManagerHelper;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * 구 푸시 서비스 클래스(안드로이드 8.0 미만)
 */
public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // 푸시로 받은 문구 표시
            sendNotification(extras.getString("title", ""), extras.getString("msg", ""), extras.getString("type", ""));
        }

        GoogleCloudMessaging.getInstance(this);

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadCastReceiver.completeWakefulIntent(intent);
    }

    /**
     * 푸시 알림을 상태바에 표시한다.
     */
    private void sendNotification(String title, String alert, String type) {
        NotificationManagerHelper.sendNotification(this, title, alert, type, true);

        // layout 및 클릭을 제대로 체크하기 위한 삭제
        NotificationManagerHelper.deleteNotification(this);

        NotificationManagerHelper.sendNotification(this, title, alert, type, false);
    }
}
