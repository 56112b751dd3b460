/*
 * Stand-in for Unity's player activity: the engine is not rebuilt here, so the game's main
 * activity is a plain full-screen view.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(0xFF263238);
        setContentView(gameView);
    }
}
