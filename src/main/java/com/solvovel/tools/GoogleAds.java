package com.solvovel.tools;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

/**
 * Banner and interstitial ads for the activity. The last instance built is reachable through
 * static me.
 */
public class GoogleAds {

	protected static boolean _debugLogEnabled;
	protected static final String _debugLogTag = "GoogleAds";
	private static GoogleAds me = null;
	protected String _interstitialAdId;
	private AdView _bannerAdView = null;
	private Activity _appActivity;
	private InterstitialAd _interstitialAd = null;
	private boolean _isShowingInterstitialAd = false;
	private Date _lastTimeInterstitialAdAdShown = null;
	private boolean _isInterstitialAdReadyToShow = false;
	private boolean _enableTestAdMode;
	private boolean _enableBannerAds;
	private boolean _enableInterstitialAds;
	protected String _bannerAdId;
	private FrameLayout mFrameLayout;
	private boolean _hideBannerAds;
	
	
	public GoogleAds(Activity mAppActivity,FrameLayout mFrameLayoutGame)
	{
		mFrameLayout=mFrameLayoutGame;
		_bannerAdView = null;
		// The last constructed instance wins. The static_ methods act on it.
		me = this;
    	_isInterstitialAdReadyToShow = false;
		_interstitialAdId = getInterstitialAdId();
		_appActivity = mAppActivity;
		// Test ad mode is always switched on here, so every request below goes down the
		// test-device path.
		_enableTestAdMode = true;
		_enableBannerAds = true;
		_enableInterstitialAds = true;
		_debugLogEnabled = false;
		_bannerAdId = getBannerAdId();
		// The banner is created and requested at once. setBannerAdHidden later works from the
		// state this leaves.
		setupBannerAd();
	}
	
	// sets up a banner ad and loads the ad
	public void setupBannerAd() {
		if ( _enableBannerAds) {
			// create the Admob view if needed (note: we should not need to recreate each time banner ad is opened/closed/opened again)
			// The check and the create run on the UI thread, after any destroy posted before them.
			_appActivity.runOnUiThread(new Runnable(){
				 public void run() {
			if (_bannerAdView == null) {
				_bannerAdView = new AdView(_appActivity);
				_bannerAdView.setAdSize(AdSize.BANNER);
				_bannerAdView.setAdUnitId(_bannerAdId);
				
				// The banner is centred along the bottom edge.
				FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		        layoutparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		        mFrameLayout.addView(_bannerAdView, layoutparams);
			}
				 }
			 	});
			
			logDebug( "Requesting banner ad");
			if ( _enableTestAdMode) {
				// Ad loading is posted to the UI thread after the create, because this method is also
				// reached from static calls that can come from other threads.
				_appActivity.runOnUiThread(new Runnable(){
					 public void run() {
						 AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("BDD5D41E5908D86C0ABA852837D6B1EF").addTestDevice("3F05CEACF47C3BEFB61554C39E0A2C4F").addTestDevice("9C03329F35F0886C313BCA86CEDE0659").addTestDevice("77D61C2A8EE6B58A478A8D95FAAE3972").addTestDevice("3F05CEACF47C3BEFB61554C39E0A2C4F").addTestDevice("43F1C454DC66EF3EC7A98ED423EC06D7").addTestDevice("AFACCAA5DCAD004E9D66CA5FCD2A0A15").addTestDevice("8CD9AA7494EF9D5936294105CA472340").addTestDevice("F568A262773B9EA19FD91191A60C28B9").addTestDevice("8CD9AA7494EF9D5936294105CA472340").addTestDevice("5B01321616B1B5C30A9B8764C4C31386").build();
				 		_bannerAdView.loadAd(adRequest);
						
					 }
				 	});
			} else {
				_appActivity.runOnUiThread(new Runnable(){
					 public void run() {
						 AdRequest adRequest = new AdRequest.Builder().build();
					 		_bannerAdView.loadAd(adRequest);
						
					 }
				 	});				
			}
		}
	}
	
	// destroys an instantiated and visible banner ad view. to remove banner ads from the screen
	// to re-enable banner ads, call setupBannerAd() again
	public void destroyBannerAd() {
		// Banners are disabled before the view is removed. This makes setBannerAdHidden and resume
		// ignore banners until setupBannerAd or static_setAdmobBannerAdsEnabled(true) runs again.
		_enableBannerAds=false;
		logDebug( "Destroying banner ad");
			_appActivity.runOnUiThread(new Runnable(){
				 public void run() {
					 // The check, detach and null steps run on the UI thread, in the order of the
					 // calls. _bannerAdView can still be non-null right after this method returns.
					 if (_bannerAdView != null) {
					 mFrameLayout.removeView(_bannerAdView);
					_bannerAdView.destroy();
					_bannerAdView = null;				
					 }
				 }
			 	});
	}
	
	public void destroy() {
    	// Interstitials are switched off first so that resume does not start a new load.
    	_enableInterstitialAds = false;
    	destroyBannerAd();
    }

	public void pause() {
        if (_bannerAdView != null) {
            _bannerAdView.pause();
        }
	}

	public void resume() {
		
		// A banner disabled by destroyBannerAd is not resumed, even if its view has not yet been
		// cleared, and neither is one hidden by setBannerAdHidden.
		if ( _enableBannerAds && !_hideBannerAds && _bannerAdView != null) {
			_bannerAdView.resume();
		}
		
		if ( _enableInterstitialAds != false ) {
			// Every resume asks for an interstitial. loadInterstitialAd skips the request if one
			// is already loaded.
			loadInterstitialAd();
		}
	}
	
	public Boolean isShowingInterstitialAd() {
		return _isShowingInterstitialAd;
	}	
	

	// this listener is registered with the Banner Ad to execute callbacks
	protected void setAdListenerForBannerAd () {
		
		logDebug( "setAdListenerForBannerAd");
		
		AdListener bannerAdListener = new AdListener() {
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLoaded() {
            }
            
        };
		
        // This must run after _bannerAdView exists. Only the view created in setBannerAdHidden
        // gets this listener.
        _bannerAdView.setAdListener(bannerAdListener);
	}

	
    /**
     * If an interstitial is loaded, show it. Otherwise try again to load one for next time.
     * 
     * Return whether or not an interstitial is currently being shown.
     */
    public static boolean static_showInterstitialAdIfReady() {
  	  // This throws if no GoogleAds has been constructed yet, because me is null.
  	  return me.showInterstitialAdIfReady();
    }
    
    /**
     * If an interstitial is loaded, show it. Otherwise try again to load one for next time.
     * 
     * Return whether or not an interstitial is currently being shown.
     */
    public boolean showInterstitialAdIfReady() {
	    logDebug( "showInterstitialAdIfReady");
	    

		boolean adWasRequested = false;
		boolean interstitialAdVisible = false;
		
    	if (_enableInterstitialAds  && !_isShowingInterstitialAd) {
    		
	    	boolean showInterstitial = false;
	    	// The first call starts the delay clock and counts as due at once, even when no ad is
	    	// loaded.
	    	if( _lastTimeInterstitialAdAdShown == null) {
	    		_lastTimeInterstitialAdAdShown = new Date();
	    		showInterstitial = true;
	    	}
	    	else {
	    		Date currentDate = new Date();
	    		long diffInMillies = currentDate.getTime() - _lastTimeInterstitialAdAdShown.getTime();
	    		
	    		// The delay comes from native code. For example, with a 60000 ms delay, a call
	    		// made 59 seconds after the last show returns false without loading.
	    		if( diffInMillies > getInterstitialPopupDelayInMiliseconds()) {
	    			showInterstitial = true;
	    		}
	    	}
		
    		if( showInterstitial) {
    			// check if an interstitial ad has been loaded into the adView
				adWasRequested = true;
				if (_isInterstitialAdReadyToShow) {
					// The clock is reset only when an ad is really shown. A failed attempt after
					// the delay lets the next call try again at once.
					_lastTimeInterstitialAdAdShown = new Date();
					// Native code is told before show() is queued, and
					// finishedShowingInterstitialAd runs when the ad closes.
					startedShowingInterstitialAd();
			        _appActivity.runOnUiThread(new Runnable(){
		           			public void run() {
		           				_interstitialAd.show();
		           			}
		           		}); 				
				} else {
					loadInterstitialAd(); // setup for next time around
		            // Returns false when no ad was ready, so the caller goes on without waiting.
		            adWasRequested = false;
				}
			}
    		
    		// True while an ad shows, but only if the gate above passed. A call made during a show
    		// returns false because of that gate.
    		interstitialAdVisible = (adWasRequested || _isShowingInterstitialAd);
    	}
    	
		return interstitialAdVisible;
    }


	private void loadInterstitialAd() {
		if ( _enableInterstitialAds) {
	        // create the new _interstitialAd view if needed
	        if (_interstitialAd == null) {
	            // One InterstitialAd is kept and reused for later loads. Its listener keeps the
	            // ready and showing flags in step.
	            _interstitialAd = new InterstitialAd(_appActivity);
	            _interstitialAd.setAdUnitId(_interstitialAdId);
	            _interstitialAd.setAdListener(new AdListener() {          
	                @Override
	                public void onAdClosed() {
	                    _isShowingInterstitialAd = false;
	                   	finishedShowingInterstitialAd();
	                }
	                @Override
	                public void onAdFailedToLoad(int errorCode) {
	                    // If a load fails, the ready flag is cleared, so the next
	                    // showInterstitialAdIfReady or resume call asks again.
	                    _isInterstitialAdReadyToShow = false;
	                }
	                @Override
	                public void onAdLeftApplication() {
	                    _isShowingInterstitialAd = false;
	                }
	                @Override
	                public void onAdOpened() {
	                    _isShowingInterstitialAd = true;
	                    // The ad is used up once it opens, so it is no longer ready.
	                    _isInterstitialAdReadyToShow = false;
	                }
	                @Override
	                public void onAdLoaded() {
	                	_isInterstitialAdReadyToShow = true;
	                }
	                
	            });
	        }
	        // A request is skipped while a loaded ad is waiting, which avoids replacing it.
	        if (!_isInterstitialAdReadyToShow) {

	        		if ( _enableTestAdMode) {
	        			loadTestInterstitialAd();
        		}
	        		else {
	        			_appActivity.runOnUiThread(new Runnable(){
	        				public void run() {
	         					AdRequest InterstitialAdRequest = new AdRequest.Builder().build();
	         					_interstitialAd.loadAd(InterstitialAdRequest);    				
	        				}
	        			});	        			
	        		}
	        	}	        
		}
	}
	
	private void loadTestInterstitialAd() {
			_appActivity.runOnUiThread(new Runnable(){
				public void run() {
 					AdRequest InterstitialAdRequest = new AdRequest.Builder().addTestDevice("BDD5D41E5908D86C0ABA852837D6B1EF").addTestDevice("3F05CEACF47C3BEFB61554C39E0A2C4F").addTestDevice("9C03329F35F0886C313BCA86CEDE0659").addTestDevice("77D61C2A8EE6B58A478A8D95FAAE3972").addTestDevice("3F05CEACF47C3BEFB61554C39E0A2C4F").addTestDevice("43F1C454DC66EF3EC7A98ED423EC06D7").addTestDevice("AFACCAA5DCAD004E9D66CA5FCD2A0A15").addTestDevice("8CD9AA7494EF9D5936294105CA472340").addTestDevice("F568A262773B9EA19FD91191A60C28B9").addTestDevice("8CD9AA7494EF9D5936294105CA472340").addTestDevice("5B01321616B1B5C30A9B8764C4C31386").build();
 					_interstitialAd.loadAd(InterstitialAdRequest);    				
				}
			});		
		
	}
	
	// called when the Admob Ad view sets visibility of the adView
	// basically controls instantiation of the Ad view and registration
	// of event listeners, and show/pause/resume of the view
    public static void static_setBannerAdHidden(boolean hidden) {
    	if( me != null) {
    		me.setBannerAdHidden(hidden);
    	}
    }
	public void setBannerAdHidden ( boolean hidden ){
		
			
		// Nothing happens when the state is unchanged, when banners are disabled, or when the ad
		// id from native code is empty.
		if (hidden == _hideBannerAds || !_enableBannerAds || _bannerAdId.length() == 0) {
			return;
		}
		
		_hideBannerAds = hidden;
		logDebug( "static_setBannerAdHidden" + _bannerAdId);

		if ( _hideBannerAds) {
		logDebug( "_hideBannerAds:true");
		} else {
			logDebug( "_hideBannerAds:false");
		}		
		
		// Only visibility changes here, and the ad already loaded is kept.
		if ( _bannerAdView != null && !_hideBannerAds) {
			// setBannerAdHidden has been called and an Ad view already exists: resume it.
			logDebug( "Resume showing the Admob Banner Ad.");
			_appActivity.runOnUiThread(new Runnable(){
				 public void run() {
					 _bannerAdView.resume();
					 _bannerAdView.setEnabled(true);
					 _bannerAdView.setVisibility(View.VISIBLE);
				 }
			 });
		}
		else if ( _bannerAdId.length() > 0 && _bannerAdView == null && !_hideBannerAds) {
			// setBannerAdHidden has been called and NO Ad view yet exists: create view and attach listener
			
			logDebug( "Create AdView, load a new ad and display it.");
			_appActivity.runOnUiThread(new Runnable(){
				 public void run() {
	    	_bannerAdView = new AdView(_appActivity);
    		_bannerAdView.setAdSize(AdSize.BANNER);
    		_bannerAdView.setAdUnitId(_bannerAdId);
	    	
	    	// The listener is attached before the view is added and loaded, so no callback is
	    	// missed.
	    	setAdListenerForBannerAd ();
	    	  
		    FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		    layoutparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		    mFrameLayout.addView(_bannerAdView, layoutparams);
				 }
			 });
		    
			// This is posted after the create runnable. The UI thread runs them in order, so
			// _bannerAdView exists when loadAd runs.
			if ( _enableTestAdMode) { 
				_appActivity.runOnUiThread(new Runnable(){
					 public void run() {
						 AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("BDD5D41E5908D86C0ABA852837D6B1EF").addTestDevice("3F05CEACF47C3BEFB61554C39E0A2C4F").addTestDevice("9C03329F35F0886C313BCA86CEDE0659").addTestDevice("77D61C2A8EE6B58A478A8D95FAAE3972").addTestDevice("3F05CEACF47C3BEFB61554C39E0A2C4F").addTestDevice("43F1C454DC66EF3EC7A98ED423EC06D7").addTestDevice("AFACCAA5DCAD004E9D66CA5FCD2A0A15").addTestDevice("8CD9AA7494EF9D5936294105CA472340").addTestDevice("F568A262773B9EA19FD91191A60C28B9").addTestDevice("8CD9AA7494EF9D5936294105CA472340").addTestDevice("5B01321616B1B5C30A9B8764C4C31386").build();
				 		_bannerAdView.loadAd(adRequest);
						
					 }
				 });				
			} else {
				_appActivity.runOnUiThread(new Runnable(){
					 public void run() {
						 AdRequest adRequest = new AdRequest.Builder().build();
					 		_bannerAdView.loadAd(adRequest);
						
					 }
				 });	
			}
		}
		else if ( _hideBannerAds && _bannerAdView != null && _bannerAdId.length() > 0) {
			// setBannerAdHidden has been called and an Ad view already created. Pause it.
			logDebug( "Pause showing the Admob Banner Ad.");
			_appActivity.runOnUiThread(new Runnable(){
				 public void run() {
					 // Pausing a hidden banner stops it from running its ad refresh while it is
					 // not shown.
					 _bannerAdView.pause();
					 _bannerAdView.setEnabled(false);
					 _bannerAdView.setVisibility(View.GONE);
				 }
			 });
		}
	}
	
	public static void static_setAdmobInterstitialAdsEnabled(boolean enabled) {		
		// This only changes the flag. An ad already loaded or showing is not affected.
		me._enableInterstitialAds = enabled;
	}
	
	public static void static_setAdmobBannerAdsEnabled(boolean enabled) {	
		// The flag is set before setupBannerAd, which does nothing unless banners are enabled.
		me._enableBannerAds = enabled;
		if ( me._enableBannerAds) {
			me.setupBannerAd();
		} else {
			me.destroyBannerAd();
		}
	}	
	
	static void logDebug(String message) {
		if( _debugLogEnabled) {
			Log.d(_debugLogTag, message);
		}
	}
	
    private static native String getBannerAdId();
    private static native String getInterstitialAdId();
    private static native long getInterstitialPopupDelayInMiliseconds();
    private static native void startedShowingInterstitialAd();
    private static native void finishedShowingInterstitialAd();
	
}
