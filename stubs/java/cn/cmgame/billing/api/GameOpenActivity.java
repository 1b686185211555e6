/* Stand-in for China Mobile's billing SDK: the activity the MiGu loading path opens; it shows nothing. */
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameOpenActivity extends Activity {
}
