/*
 * Stand-in for the native game library cocos2dcpp (the cocos2d-x engine and the game's C++),
 * which is not rebuilt here. It exports only the JNI functions that GameActivity and GoogleAds
 * declare. The ids and the popup delay that it returns are read from the Java system properties
 * cocos2dcpp.analyticsId, cocos2dcpp.bannerAdId, cocos2dcpp.interstitialAdId and
 * cocos2dcpp.interstitialPopupDelay. Where the game would pause and resume around an
 * interstitial ad, it sets the system property cocos2dcpp.game to "paused" or "resumed".
 */
#include <jni.h>
#include <stdlib.h>

static jclass systemClass(JNIEnv *env) {
	return (*env)->FindClass(env, "java/lang/System");
}

static jstring property(JNIEnv *env, const char *name) {
	jclass system = systemClass(env);
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	return (*env)->CallStaticObjectMethod(env, system, getProperty,
			(*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

static void setGameState(JNIEnv *env, const char *state) {
	jclass system = systemClass(env);
	jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, system, setProperty,
			(*env)->NewStringUTF(env, "cocos2dcpp.game"), (*env)->NewStringUTF(env, state));
}

JNIEXPORT jstring JNICALL Java_com_solvovel_tools_GameActivity_getGoogleAnalyticsId(JNIEnv *env, jclass clazz) {
	return property(env, "cocos2dcpp.analyticsId");
}

JNIEXPORT jstring JNICALL Java_com_solvovel_tools_GoogleAds_getBannerAdId(JNIEnv *env, jclass clazz) {
	return property(env, "cocos2dcpp.bannerAdId");
}

JNIEXPORT jstring JNICALL Java_com_solvovel_tools_GoogleAds_getInterstitialAdId(JNIEnv *env, jclass clazz) {
	return property(env, "cocos2dcpp.interstitialAdId");
}

JNIEXPORT jlong JNICALL Java_com_solvovel_tools_GoogleAds_getInterstitialPopupDelayInMiliseconds(JNIEnv *env, jclass clazz) {
	jstring value = property(env, "cocos2dcpp.interstitialPopupDelay");
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	jlong delay = atoll(chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return delay;
}

JNIEXPORT void JNICALL Java_com_solvovel_tools_GoogleAds_startedShowingInterstitialAd(JNIEnv *env, jclass clazz) {
	setGameState(env, "paused");
}

JNIEXPORT void JNICALL Java_com_solvovel_tools_GoogleAds_finishedShowingInterstitialAd(JNIEnv *env, jclass clazz) {
	setGameState(env, "resumed");
}
