/*
 * Shows a centred health-gaming notice, then starts the activity whose class name is the
 * gameActivity meta-data read through MessageUtil, and finishes itself.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 健康游戏忠告，稍后进入清单meta-data gameActivity指定的游戏界面
 */
public class logoActJkzg extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView notice = new TextView(this);
		notice.setGravity(Gravity.CENTER);
		notice.setText("健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。");
		setContentView(notice);
		// The Handler binds to the current (main) looper and runs the hand-over 2000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClassName(logoActJkzg.this, MessageUtil.getInstance().getMeta("gameActivity"));
				startActivity(intent);
				finish();
			}
		}, 2000);
	}
}
