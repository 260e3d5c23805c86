/*
 * Shows the notification fragment in a single fragment holder when the activity is first created,
 * and openChatbot swaps in a chatbot fragment that Back can undo. While resumed, the activity
 * registers itself as the screen manager's listener and clears that registration on pause.
 */
package com.belbezo.guest.android.ui.notification;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbezo.etihadguest.eyg.android.R;
import com.belbezo.guest.android.d.ScreenListener;
import com.belbezo.guest.android.f.a.BaseActivity;
import com.belbezo.guest.android.ui.chatbot.ChatbotFragment;

public class NotificationActivity extends BaseActivity implements ScreenListener{

    public void openChatbot() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ChatbotFragment chatbotFragment = new ChatbotFragment();
        // Pushing this swap onto the back stack lets Back bring the notification fragment back,
        // using the last two animations.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.fragmentHolder, chatbotFragment);

        fragmentTransaction.commit();
    }

    public void openNotifications() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        NotificationFragment notificationFragment = new NotificationFragment();
        // This is not added to the back stack, so Back from this first screen leaves the activity.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.fragmentHolder, notificationFragment);

        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // On recreation the fragment manager restores the existing fragment, so calling this again
        // would replace that fragment with a fresh one.
        if (savedInstanceState == null) {
            openNotifications();
        }
    }
    @Override
    protected void onPause() {
        // The listener is cleared before super.onPause and set after super.onResume, so only the
        // resumed activity receives screen callbacks.
        getScreenManager().setScreenListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getScreenManager().setScreenListener(this);
    }
}
