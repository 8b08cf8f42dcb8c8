/*
 * Turns each incoming Firebase message into one status-bar notification that opens the main
 * activity. A message that carries a notification part is rewritten into an SNSNotification,
 * serialised as JSON under the bundle key "default"; a data-only message has its string entries
 * copied into the bundle as they are. The bundle overload then parses "default" back, lets the
 * payload set up the click intent, and hands title and text to createNotification. That method
 * drops messages carrying a "com.batch" entry and otherwise builds and posts the notification.
 */
package com.landeto.bkie.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.MainActivity;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.models.SNSNotification;
import com.landeto.bkie.models.SNSNotificationData;
import com.fhm.domain.usecase.GetBitmapFromUrlUseCase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Map;

import javax.inject.Inject;

/**
 * Firebase messaging service to manage received push messages
 */
public class AppGcmListenerService extends FirebaseMessagingService {

    /**
     * Shared id for chat notifications, so each new chat message replaces the previous one instead
     * of stacking.
     */
    private final int NOTIFICATION_ID = 0;

    @Inject
    GetBitmapFromUrlUseCase getBitmapFromUrlUseCase;

    /**
     * Called when message is received.
     *
     * @param message RemoteMessage received
     */
    @Override
    public void onMessageReceived( RemoteMessage message ) {

        Map<String, String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();

        Bundle bundle = new Bundle();
        // Only messages with a visible notification part get the SNSNotification rewrite;
        // data-only messages take the else branch.
        if(notification != null){

            String body = notification.getBody();
            String title = notification.getTitle();
            SNSNotification snsNotification = new SNSNotification();
            SNSNotificationData notificationData = new SNSNotificationData();
            snsNotification.setSource("firebase");

            if (body != null) {
                notificationData.setText(body);
            }

            if (title != null) {
                notificationData.setTitle(title);
            }

            if (data != null) {
                // Each matching key overwrites the type, so when several appear the one iterated
                // last wins; keys matching none of the names below are ignored.
                for(String key : data.keySet()) {
                    String value = data.get(key);
                    if (value== null) {
                        continue;
                    }

                    if (key.equalsIgnoreCase("product")) {
                        snsNotification.setNotification_type("product");
                        notificationData.setPid(value);

                    } else if (key.equalsIgnoreCase("collection")) {
                        snsNotification.setNotification_type("collection");
                        notificationData.setCid(value);

                    } else if (key.equalsIgnoreCase("registration")) {
                        snsNotification.setNotification_type("registration");

                    } else if (key.equalsIgnoreCase("upload-product")) {
                        snsNotification.setNotification_type("upload-product");

                    } else if (key.equalsIgnoreCase("profile")) {
                        snsNotification.setNotification_type("profile");
                        // A "profile" value equal to the word "profile" sets the type only; any
                        // other value is stored as the pid.
                        if (!value.equalsIgnoreCase("profile")) {
                            notificationData.setPid(value);
                        }

                    } else if (key.equalsIgnoreCase("filters")) {
                        snsNotification.setNotification_type("filters");
                        notificationData.setParams(value);
                    }

                }

            }

            snsNotification.setData(notificationData);
            // Stored under the same "default" key the bundle overload reads, so both paths meet in
            // one parser.
            bundle.putString("default",new Gson().toJson(snsNotification));

        } else {
            if(data!=null) {
                for (String key : data.keySet()) {
                    Object value = data.get(key);
                    // For this map of strings the check mainly skips null values, which a bundle
                    // would otherwise store.
                    if (value instanceof String) {
                        bundle.putString(key, (String) value);
                    }
                }
            }

        }

        onMessageReceived(bundle);
    }

    /**
     * Called when message is received.
     *
     * @param data    Message data as String key/value pairs.
     */
    public void onMessageReceived( Bundle data ) {
        Log.i( "PUSH_RECEIVED", data.toString() );


        // Injection runs on every message, before the bitmap use case can be reached in
        // createNotification.
        initializeInjection();

        // Time-based id so notifications are not overwritten
        int id = ( int ) Calendar.getInstance().getTimeInMillis();

        // Create the Intent to transform the notification or push into an action
        Intent onClickIntent = new Intent( this, MainActivity.class );
        onClickIntent.putExtra( "com.landeto.bkie.PUSH_SOURCE", "backend" );
        onClickIntent.putExtra( "com.landeto.bkie.PUSH_TYPE", "default" );

        String PUSH_WITH_BODY = "default";

        // For data-only messages this is whatever the sender put under "default"; if absent it is
        // null, Gson returns null, and the empty-notification branch below is taken.
        String payloadJson = data.getString( PUSH_WITH_BODY );

        String title = "";
        String text = "";

        Gson gson = new Gson();
        SNSNotification notification_payload;
        try {
            notification_payload = gson.fromJson( payloadJson, SNSNotification.class );
        } catch ( Exception e ) {
            Log.e( "ERROR PARSEANDO PUSH", e.toString() );
            // On unparseable JSON the raw payload text is shown as the message, with the app name
            // as title.
            createNotification( onClickIntent, title, payloadJson, id, data);
            return;
        }

        if ( notification_payload == null ) {
            createNotification( onClickIntent, "", "", id, data);
            return;
        } else {
            if(notification_payload.getNotification_type() != null && notification_payload.getNotification_type().equalsIgnoreCase("chat")) {
                //ids can be overwritten so all chat notifications will have the same id
                id = NOTIFICATION_ID;
            }
        }


        // Title and text stay empty unless the payload's data supplies them; an empty title later
        // falls back to the app name.
        text = notification_payload != null && notification_payload.getData() != null && notification_payload.getData().getText() != null ? notification_payload.getData().getText() : text;
        title = notification_payload != null && notification_payload.getData() != null && notification_payload.getData().getTitle() != null ? notification_payload.getData().getTitle() : title;

        // Runs after the chat-id choice and before the intent is wrapped, so anything the payload
        // sets on the intent is carried by the PendingIntent.
        notification_payload.setupNewIntent( getApplicationContext(), onClickIntent );

        createNotification( onClickIntent, title, text, id, data);
    }


    /**
     * Creates a notification with the given parameters in the status bar
     *
     * @param intent  Intent to open when it is clicked
     * @param title   Title of the notification
     * @param message Message of the notification
     */
    private void createNotification( Intent intent, String title, String message, int id, Bundle data) {
        // Checked first, so none of the three callers in the bundle overload can post a
        // notification for such a message.
        if(data.get("com.batch") != null) {
            // If it's a batch notification, prevent from showing the notification
            return;
        }
        // Converts the intent to a Pending Intent to open on a notification click event
        PendingIntent contentIntent = PendingIntent.getActivity( this, ( int ) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT );

        // The app name is the default title and the message doubles as expandable big text; a
        // non-empty payload title replaces the app name just below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "verticalBkie_channel_id")
                .setSmallIcon( R.drawable.icon_48 )
                .setColor( getResources().getColor( R.color.primary_color ) )
                .setContentTitle( getString( R.string.app_name ) )
                .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(message))
                .setContentText( message )
                .setDefaults( Notification.DEFAULT_SOUND );

        if(title != null && !title.equalsIgnoreCase("")) {
            builder.setContentTitle(title);
        }

        // The PendingIntent's request code comes from the current time, so a notification posted
        // later gets its own PendingIntent instead of having its extras replaced through
        // FLAG_UPDATE_CURRENT.
        builder.setContentIntent( contentIntent );

        if (!"".equalsIgnoreCase("") ){

            String urlImage = "";

            getBitmapFromUrlUseCase.setUrlString( urlImage );
            getBitmapFromUrlUseCase
                    .execute()
                    .subscribe(
                            bitmap -> launchNotification( builder, id, bitmap, message ),
                            Throwable::printStackTrace
                    );
        } else {
            // With a null bitmap launchNotification keeps the big-text style set above; the empty
            // message argument is only used for a picture summary.
            launchNotification( builder, id, null, "" );
        }
    }

    /**
     * Initializes dagger injection
     */
    public void initializeInjection() {
        // Pulls the use-case component from the application object, so the service's application
        // must be an AppController.
        DaggerPushServiceComponent.builder()
                .useCaseComponent( ( ( AppController ) getApplication() ).getUseCaseComponent() )
                .build()
                .inject( this );
    }

    /**
     * Sends the notification to the local status bar.
     *
     * @param builder Notification builder
     * @param id      Notification id
     * @param bitmap  Optional image for a big picture style
     * @param message Summary text shown with the image
     */
    public void launchNotification( NotificationCompat.Builder builder, int id, Bitmap bitmap, String message ) {
        // A bitmap swaps the big-text style for a picture, with the message as its summary line.
        if ( bitmap != null ) {
            builder.setStyle( new NotificationCompat.BigPictureStyle()
                    .bigPicture( bitmap )
                    .setSummaryText( message ) );
        }
        Notification notification = builder.build();
        // The notification is removed from the status bar once tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Added after build, on top of the sound default set in the builder, so each notification
        // plays sound, vibrates and uses the lights.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        ( ( NotificationManager ) getSystemService( Context.NOTIFICATION_SERVICE ) ).notify( id , notification );
    }
}
