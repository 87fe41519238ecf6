// Stand-in for the game SDK's H5GameActivity (the screen a web game runs in); no game is loaded here.
package com.cmcm.cmgame.activity;

import android.app.Activity;

public class H5GameActivity extends Activity {
}
