/*
 * Stand-in for Unity's engine type com.unity3d.player.UnityPlayer (the Unity player is not
 * served), with the members the SDK's Unity gateway calls: the static current activity, which the
 * game's activity sets, and UnitySendMessage, which hands a message to a method of a game object
 * of the scene by the object's name. The host plays the game: it sets currentActivity and adds the
 * game objects that receive messages.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnityPlayer {
    public static Activity currentActivity;

    /** A game object of the scene: a message names one of its methods and carries one string. */
    public interface GameObject {
        void receive(String methodName, String message);
    }

    /** The scene's game objects by name. */
    public static final Map<String, GameObject> gameObjects = new ConcurrentHashMap<>();

    /** Calls the method of the named game object; a message for an object the scene lacks is logged and dropped, as Unity does. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        GameObject target = gameObjects.get(gameObject);
        if (target == null) {
            Log.w("Unity", "SendMessage: object " + gameObject + " not found!");
            return;
        }
        target.receive(methodName, message);
    }
}
