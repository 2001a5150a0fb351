/*
 * Unlike the engine's activity, onCreate loads no native library and starts no renderer.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here. Its content is one plain
 * view in place of the game's GL surface, and there is no GL thread: runOnGLThread runs on the UI
 * thread.
 */
public class Cocos2dxActivity extends Activity {
    private FrameLayout frame;
    private ImageView dragButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frame = new FrameLayout(this);
        frame.addView(new View(this));
        setContentView(frame);
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButtonClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void backButtonClick() {
    }

    /**
     * Shows the bitmap over the game view, width pixels wide.
     */
    public void setDrabuttonAndShow(Bitmap bitmap, int cloudMove, int width) {
        if (dragButton == null) {
            dragButton = new ImageView(this);
            frame.addView(dragButton);
        }
        dragButton.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        dragButton.setImageBitmap(bitmap);
        dragButton.setVisibility(View.VISIBLE);
    }

    public void disShowDragbutton() {
        if (dragButton != null)
            dragButton.setVisibility(View.GONE);
    }
}
