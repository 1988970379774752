/*
 * Fetches one video chosen by the server for this user, package and current time, then shows it as
 * a notification. onHandleIntent enqueues the request. The success callback stores the video in
 * the shared field, builds a thumbnail URL from its code and starts an AsyncTask. That task
 * downloads the image off the main thread, then posts a big-picture notification whose tap opens
 * VideoPlayActivity with the stored video. The video field must therefore be set before the task
 * runs, and it is read again in onPostExecute.
 */
package com.brivatro.khortha.notification;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.brivatro.khortha.R;
import com.brivatro.khortha.VideoPlayActivity;
import com.brivatro.khortha.model.Video;
import com.brivatro.khortha.services.ApiClient;
import com.brivatro.khortha.services.ApiService;
import com.brivatro.khortha.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNewIntentService extends IntentService {

    // Notification ID
    private static final int NOTIFICATION_ID = 5;

    /**
     * Written by the response callback and read by onPostExecute, so a newer response replaces the
     * video used for the tap intent.
     */
    Video video;

    /**
     *
     * A constructor is required, and must call the super
     * IntentService (String) constructor with a name for the worker thread
     */
    public MyNewIntentService() {

        super("MyNewIntentService");
    }

    /**
     *
     * The IntentService calls this method from the default worker thread
     * with the intent that started the service. When this method returns,
     * IntentService stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        // Local time in the device's default zone, formatted as year-month-day and 24-hour time to
        // the second, sent as the notitime query value.
        String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Call<Video> call = apiService.getNotificationVideo2(Util.getUserId(getApplicationContext()), getPackageName(), datetime);

        // On Android, Retrofit delivers these callbacks on the main thread, which is where
        // AsyncTask.execute below is called.
        call.enqueue(new Callback<Video>() {

            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {

                Video newVideo = response.body();
                // A null body, for an error status or no content, results in no notification.
                if (newVideo != null) {

                    video = newVideo;
                    // The thumbnail address depends only on the video code.
                    String imageUrl = "http://img.youtube.com/vi/" + video.getVideoCode() + "/0.jpg";

                    generatePictureStyleNotification notification = new generatePictureStyleNotification(getApplicationContext(), video.getTitle(), video.getDescription(), imageUrl);
                    notification.execute();
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {

                // A network or conversion failure shows a long toast and no notification.
                Toast.makeText(getApplicationContext(), "Problem", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     *
     * An inner class to generate a notification
     */
    class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;

        public generatePictureStyleNotification(Context context, String title, String message, String imageUrl) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            HttpURLConnection connection = null;
            try {
                URL url = new URL(this.imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream in = connection.getInputStream();

                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Releases the connection's socket whether the download succeeded or failed.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;
        }

        /**
         * Notification.Builder.build and BigPictureStyle both need API 16.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap myBitmap) {
            super.onPostExecute(myBitmap);

            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            intent.putExtra("Video", video);
            intent.putExtra("fromNotification", true);

            // FLAG_ONE_SHOT means the pending intent works for only one tap. Request code 100 is
            // fixed, so a newer notification reuses the same pending intent slot, and
            // FLAG_UPDATE_CURRENT puts this video's extras into it.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 100, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = new Notification.Builder(mContext)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(myBitmap)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(myBitmap))
                    .build();

            // Auto-cancel removes the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // The fixed id 1 makes each new notification from here replace the one already shown.
            mNotifyMgr.notify(1, notification);

        }
    }
}
