/*
 * Full-screen portrait camera screen built on JCameraView that returns a captured photo or
 * recorded video to its caller. initViews configures the view and its listeners, the lifecycle
 * overrides pause and resume the camera along with the activity, and onStart reapplies immersive
 * flags. A capture or recording sets result 101 with "path" and "url" extras and finishes. A
 * camera error sets result 103 and finishes, and the left button finishes with no result set.
 */
package com.app.ui.activity.newyear;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.app.ui.activity.BaseActivity;
import com.cjt2325.cameralibrary.JCameraView;
import com.melnefen.wmjx.R;

import java.io.File;

import app.util2.ToastHelper;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import com.cjt2325.cameralibrary.util.ImageSaver;
import com.cjt2325.cameralibrary.util.CameraInfo;

public class NewsYearCameraActivity extends BaseActivity<String> {
    private JCameraView cameraView;
    @Override
    protected int getLayoutId() {
        return R.layout.new_year_camera_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initCamera();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the camera view pauses and resumes with the activity; cameraView must
        // already be set by initViews.
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, as the system may clear these flags while the screen is away;
        // sticky immersive mode keeps the status and navigation bars hidden until swiped in.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void initCamera() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        cameraView = (JCameraView) findViewById(R.id.jcameraview);
        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");

        cameraView.setFeatures(259);
        cameraView.setTip("");
        cameraView.setMediaQuality(1600000);
        cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                // The error result carries an empty intent, so the caller gets non-null data with
                // no extras.
                setResult(103, new Intent());
                NewsYearCameraActivity.this.finish();
            }

            @Override
            public void onAudioPermissionError() {
                // A missing audio permission only shows a toast; the screen stays open.
                ToastHelper.getInstance().show("给点录音权限可以?");
            }
        });
        //JCameraView监听
        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void onCapture(Bitmap bitmap) {
                //获取照片bitmap
                String url = ImageSaver.saveBitmap("JCamera",bitmap);
                Intent intent = new Intent();
                intent.putExtra("path",url);
                intent.putExtra("url", url);
                setResult(101, intent);
                NewsYearCameraActivity.this.finish();
            }

            @Override
            public void onRecord(String url,Bitmap bitmap) {
                // For a video, "path" is the saved frame image and "url" is the recorded file's
                // location.
                String path = ImageSaver.saveBitmap("JCamera",bitmap);
                Intent intent = new Intent();
                intent.putExtra("path",path);
                intent.putExtra("url", url);
                setResult(101, intent);
                NewsYearCameraActivity.this.finish();
            }
        });
        cameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                NewsYearCameraActivity.this.finish();
            }
        });
        cameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // switchCamera's result picks the right-hand icon.
                if(cameraView.switchCamera()){

                    cameraView.setIconRight(R.drawable.year_camera_picture);
                }else {
                    cameraView.setIconRight(R.drawable.year_camera_can);
                }
            }
        });

        Log.d("CJT", CameraInfo.getInfo());
    }
}
