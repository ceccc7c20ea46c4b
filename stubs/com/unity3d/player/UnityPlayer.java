package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game engine's player, which hosts the plug-in and is not rebuilt here: the
 * engine sets currentActivity, and each message to a game object is written to Android's log and
 * to standard output.
 */
public class UnityPlayer
{
	public static Activity currentActivity;

	/**
	 * Here the message only goes to the logs, unlike Unity, which calls that method on the named
	 * game object.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		String line = object + "." + method + "(" + message + ")";
		Log.i("UnityPlayer", line);
		System.out.println(line);
	}
}
