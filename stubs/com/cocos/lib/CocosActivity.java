// Stand-in for the game engine's activity (the engine is not rebuilt): a plain FrameLayout with
// contentViewId takes the place of the engine's view.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {
    public int contentViewId = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalObject.activity = this;
        FrameLayout contentView = new FrameLayout(this);
        contentView.setId(contentViewId);
        setContentView(contentView);
    }
}
