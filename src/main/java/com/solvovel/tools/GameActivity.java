/*
 * Hosts the game on BaseGameActivity and offers static entry points, for callers such as code in
 * the cocos2dcpp native library, that need no activity reference. onCreate stores the current
 * instance in mContext and me, builds the music, sound and ad helpers, and sets up an analytics
 * tracker whose id comes from a native method. The static sign-in, score, achievement and
 * leaderboard helpers cast mContext back to GameActivity, so onCreate must run before any of them.
 * Lifecycle callbacks pass pause, resume and destroy on to the sound and ad helpers.
 */
package com.solvovel.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.solvovel.tools.audio.HeyaldaMusic;
import com.solvovel.tools.audio.HeyaldaSound;
import com.solvovel.tools.gameService.BaseGameActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GameActivity extends BaseGameActivity{
	/**
	 * Request code given to the Play services error dialog shown from onResume.
	 */
	private static final int GPS_ERRORDIALOG_REQUEST = 9001;
	static Context mContext;
	private HeyaldaMusic music;
	private HeyaldaSound sounds;
	private GoogleAds googleAds=null;

	private static GameActivity me = null;


	/**
	 * Going through runOnUiThread lets any thread call this, while the sign-in itself runs on the
	 * UI thread.
	 */
	public static void signInUser() {		
		((GameActivity)mContext).runOnUiThread(new Runnable() {
			public void run(){		
				((GameActivity)mContext).beginUserInitiatedSignIn();
			}});
	}
	
	public static void signOutUser() {
		((GameActivity)mContext).runOnUiThread(new Runnable() {
			public void run(){
				((GameActivity)mContext).signOut();
			}});
	}

	/**
	 * Before the first onCreate, mContext is null, so this cast call, and every helper that uses
	 * it, throws NullPointerException.
	 */
	public static boolean isUserSignedIn() {
		return ((GameActivity)mContext).isSignedIn();
	}
	
	/**
	 * When no user is signed in, the score is dropped without notice.
	 */
	public static void postScore(String leaderboardID, long score) {
		if(isUserSignedIn()){
			((GameActivity)mContext).submitScore(leaderboardID, score);
		}
	}

	/**
	 * When no user is signed in, the achievement is dropped without notice; userMsgString is not
	 * read.
	 */
	public static void postAchievement(String achievementID, String userMsgString) {
		if(isUserSignedIn()){
			((GameActivity)mContext).unlockAchivement(achievementID);			
		}
	}
	
	/**
	 * Opens with request code 10001, which is kept apart from the 10000 that showAchievements
	 * uses.
	 */
	public static void showLeaderboards() {
		if(isUserSignedIn()){
			((GameActivity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((GameActivity)mContext).startActivityForResult(((GameActivity)mContext).showAllLeaderboards(), 10001);
				}
			});
		}
	}

	public static void showAchievements(){
		if(isUserSignedIn()){
			((GameActivity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((GameActivity)mContext).startActivityForResult(((GameActivity)mContext).showAllAchievements(), 10000);
				}
			});
		}
	}
	
	public static String getUserName() {
			return "Me";
	}
	
    @Override
    public void onSignInFailed() {
    	Toast.makeText(this, "Not Logged into Google Play Game Services", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSignInSucceeded() {
    }

        // GA tracker
        public static GoogleAnalytics analytics;
        public static Tracker tracker;

        static {
            // Loads the native library when the class is initialised, before getGoogleAnalyticsId
            // is first called in onCreate.
            System.loadLibrary("cocos2dcpp");
        }

        private static native String getGoogleAnalyticsId();

        protected void onCreate(Bundle savedInstanceState){
                super.onCreate(savedInstanceState);

                mContext = this;

                // A good place in the activity life cycle to prepare the resources.
                this.music = new HeyaldaMusic(this);
                this.sounds = new HeyaldaSound(this);


                // save a global reference to this object to be able to get it back from native code
                me = this;

                // mFrameLayout is inherited from the base activity; the ad helper adds its banner
                // view to it.
                googleAds = new GoogleAds(this, mFrameLayout);

        // Initialize the GA tracker
                analytics = GoogleAnalytics.getInstance(this);
                // The period is in seconds, so hits are batched and sent every 1800 s, that is 30
                // minutes.
                analytics.setLocalDispatchPeriod(1800);

                tracker = analytics.newTracker(getGoogleAnalyticsId());

            // Be sure to send an exception report if there are any problems.
                tracker.enableExceptionReporting(true);

            // This call enables Advertising Features.
                tracker.enableAdvertisingIdCollection(true);

            // This call enables automatic activity tracking for your app.
                tracker.enableAutoActivityTracking(true);
        }

        public void onDestroy() {
                // Setting googleAds to null after destroy makes the null checks in onResume and
                // onPause skip it.
                if (googleAds != null) {
                        googleAds.destroy();
                        googleAds = null;
                }

                if(this.sounds!=null) this.sounds.endMethod();

                super.onDestroy();
        }

        protected void onStart() {
                super.onStart();
        }

        public void onStop() {
            super.onStop();
        }

        protected void onResume(){
            super.onResume();

                // Unlike googleAds, sounds is used without a null check, so it needs onCreate to
                // have built it.
                this.sounds.onEnterForeground();
                if(googleAds!=null) googleAds.resume();

                // Checks Play services on each resume; when the code is not SUCCESS, a dialog is
                // shown only if the library returns one for that code.
                int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
                if (resultCode != ConnectionResult.SUCCESS) {
                        Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode,  this, GPS_ERRORDIALOG_REQUEST);
                        if (errorDialog != null) {
                                errorDialog.show();
                        }
                }
        }

        protected void onPause() {
                // Sound and ads are paused before super.onPause runs.
                this.sounds.onEnterBackground();
                if(googleAds!=null) googleAds.pause();

        super.onPause();
        }

        @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

        /**
         * Uses me, the instance that onCreate saved; if no installed activity handles the URI,
         * startActivity throws ActivityNotFoundException.
         */
        public static void openURL(String url) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                me.startActivity(i);
        }

}
