package com.seldafen.surf.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import com.seldafen.surf.util.helper.NotificationManagerHelper;

/**
 * 알람을 설정 확인을 위한 schedule 서비스
 */
public class AlarmSchedulingService extends JobIntentService {

    static final int JOB_ID = 1000;
    private static Context mContext;    // 컨텍스트

    /**
     * 서비스에 작업을 등록한다.
     */
    static void enqueueWork(Context context, Intent work) {
        mContext = context;

        enqueueWork(context, AlarmSchedulingService.class, JOB_ID, work);
    }

    /**
     * 서비스 작업
     */
    @Override
    protected void onHandleWork(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // 푸시로 받은 문구 표시
            sendNotification(extras.getString("title", ""), extras.getString("msg", ""), extras.getString("type", ""));
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadCastReceiver.completeWakefulIntent(intent);
    }

    /**
     * 서비스 종료
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 푸시 알림을 상태바에 표시한다.
     */
    private void sendNotification(String title, String alert, String type) {
        NotificationManagerHelper.sendNotification(this, title, alert, type, false);
    }
}
