/*
 * Entry activity of the game; it inherits every behaviour from GameActivity unchanged.
 */
package com.solvovel.TruckStadiumRacing;

import com.solvovel.tools.GameActivity;

public class MainGameActivity extends GameActivity {
}
