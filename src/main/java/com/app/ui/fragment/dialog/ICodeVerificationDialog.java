/*
 * Full-screen, transparent captcha dialog where the user taps points on an image and submits them
 * for verification. A CaptchaPresenter created in onActivityCreated loads the challenge and calls
 * back onCaptchaLoaded, onVerifySuccess and onVerifyFailure. Those callbacks move the view between
 * a loading state and the tapping layout, show success or failure feedback, and pass the outcome
 * to the CaptchaCallback set by setListener. Success closes the dialog after a short delay, while
 * failure loads a new challenge. When instance state is saved, it also uses reflection on the host
 * activity's fragment machinery.
 */
package com.app.ui.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.RequestListener;

import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.touclick.android.ImgTxtLayout;
import com.touclick.android.ImgTxtPopWidow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import captcha.CaptchaCallback;
import captcha.CaptchaPresenter;
import captcha.CaptchaType;
import captcha.CaptchaView;
import captcha.CaptchaPresenterView;

import com.bumptech.glide.load.engine.GlideException;

import app.analytics.ClickTracker;

/**
 * Captcha对话框
 */
public class ICodeVerificationDialog extends DialogBaseFragment implements CaptchaView, CaptchaPresenterView, ImgTxtPopWidow.PopListener {

    public void setPopListener(ImgTxtPopWidow.PopListener listener) {

    }

    @Override
    public void onCaptchaLoaded(byte[] src, List<byte[]> templates) {
        // Skipped once the fragment is detached. Otherwise the layout is cleared before the
        // spinner is hidden and the new challenge is drawn.
        if(getActivity()!=null){
            resetLayout();
            hideLoading();
            showCaptcha(src,templates);
        }
    }

    /**
     * The on-screen failure feedback needs an attached, visible dialog. The callback gets the
     * result regardless, even after detach.
     */
    @Override
    public void onVerifyFailure(boolean success) {
        if(getActivity()!=null){
            if (isVisible()){
                showVerifyFailure();
            }
        }
        if (listener!=null){
            listener.onCaptchaResult(success);
        }
    }


    @Override
    public void onRefresh() {
       this.verifyPresenter.refreshCaptcha();
    }

    @Override
    public void onVerifySuccess(String challenge, String validate, String seccode) {
        // Same split as for failure: the delayed dismiss runs only while visible, but the three
        // verification values go to the listener whenever one is set.
        if (getActivity()!=null&&isVisible()){
          dismissWithDelay();
        }
        if(listener!=null)listener.onShareCallback(challenge, validate, seccode);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private CaptchaCallback listener;

    public void setListener(CaptchaCallback listener) {
        this.listener = listener;
    }

    /**
     * typeKey is what the presenter receives. setTypeCode changes only typeCode.
     */
    private String typeKey;
    private int typeCode;

    {
        typeKey=String.valueOf(CaptchaType.CLICK.getValue());
        typeCode=CaptchaType.CLICK.getValue();
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    private View rootView;
    private ImageView imageTemplateLeft;
    private ImageView  imageClose;
    private ImageView imageRefresh;
    private ImgTxtLayout imgTxtLayout;
    private Button sendButton;
    private ProgressBar progressBar;

    private CaptchaPresenter verifyPresenter;

    /**
     * Requires rootView from onCreateView. The method ends in the loading state, so the tap layout
     * stays hidden until onCaptchaLoaded calls hideLoading.
     */
    private void initViews(){
        imageClose= (ImageView) rootView.findViewById(R.id.imageclose);
        sendButton= (Button) rootView.findViewById(R.id.btnsend);
        imageRefresh= (ImageView) rootView.findViewById(R.id.imagefresh);
        imgTxtLayout= (ImgTxtLayout) rootView.findViewById(R.id.eightimagelayout);
        imageTemplateLeft= (ImageView) rootView.findViewById(R.id.imagetemplateleft);
        progressBar= (ProgressBar) rootView.findViewById(R.id.progress);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                // With no tapped points, a tap only gets tracked. Otherwise each point's string
                // form is followed by a comma, so points p1 and p2 are submitted as "p1,p2,".
                if (imgTxtLayout.getmListPoints().size()>0){
                    StringBuffer strBuffer = new StringBuffer();
                    // 遍历坐标点
                    for (int i = 0; i < imgTxtLayout.getmListPoints().size(); i++) {
                        strBuffer.append(imgTxtLayout.getmListPoints().get(i))
                                .append(",");
                    }
                    Log.d("location","坐标 = "+strBuffer);
                    //提交
                    submitCode(strBuffer.toString());
                }
                ClickTracker.trackClick(view);
            }
        });
        imageRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // The spinner goes up first, and the presenter's next onCaptchaLoaded hides it
                // again.
                showLoading();
                onRefresh();
                ClickTracker.trackClick(v);
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                dismiss();
                ClickTracker.trackClick(v);
            }
        });
        showLoading();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        initViews();
        // The presenter is kept across repeated onActivityCreated calls and receives this dialog
        // in both view roles. A fresh challenge is still requested each time.
        if (verifyPresenter == null)
            verifyPresenter = new CaptchaPresenter("", typeKey, this, this);
        verifyPresenter.loadCaptcha();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.imgtxtpop_layout, container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window= getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the captcha, and this fragment is registered as the
        // dismiss listener so onDismiss runs its cleanup hook.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnDismissListener(this);
        return rootView;
    }
    public void resetLayout(){
        if (imgTxtLayout!=null)
        imgTxtLayout.reset();
    }
    @Override
    public void onDismiss(final DialogInterface dialog) {
        onDismissCleanup();
        super.onDismiss(dialog);
    }

    /**
     * Empty hook that runs before the base dismiss handling; a subclass can override it.
     */
    public void onDismissCleanup(){}

    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            // Removing this fragment first means a repeated show on the same instance starts from
            // a fresh add. Any exception is printed and swallowed, which leaves the dialog
            // unshown.
            manager.beginTransaction().remove(this).commit();
            resetLayout();
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The holder and method are cached after the first successful lookup, so later saves take the
     * fast path and skip reflection.
     */
    private Object fragmentsHolder;
    private Method cachedNoteStateMethod;

    private String[] activityClassNames = {"Activity", "FragmentActivity"};

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        invokeNoteStateNotSaved();
    }
    // Reflectively calls mFragments.noteStateNotSaved() of the first Activity/FragmentActivity superclass
    private void invokeNoteStateNotSaved() {
        try {
            if (null != cachedNoteStateMethod && null != fragmentsHolder) {
                cachedNoteStateMethod.invoke(fragmentsHolder);
                return;
            }

            // The walk starts at the activity's superclass, not its own class, and stops at the
            // first class whose simple name is Activity or FragmentActivity. That class's
            // mFragments field is then read. Any failure here is caught and ignored.
            Class superClass = getActivity().getClass();
            do {
                superClass = superClass.getSuperclass();
            } while (!activityClassNames[0].equals(superClass.getSimpleName()) &&
                    !activityClassNames[1].equals(superClass.getSimpleName()));

            Field fragmentsField = findField(superClass, "mFragments");
            if (null != fragmentsField) {
                fragmentsHolder = fragmentsField.get(getActivity());
                cachedNoteStateMethod = findMethod(fragmentsHolder, "noteStateNotSaved");
                if (null != cachedNoteStateMethod) {
                    cachedNoteStateMethod.invoke(fragmentsHolder);
                }
            }
        } catch (final Exception e) {
            // Ignore the error.
        }
    }
    /**
     * Looks only at fields declared on cls itself. A null class or an absent field throws
     * NoSuchFieldException, which the caller's catch absorbs.
     */
    private Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        if (cls == null) throw new NoSuchFieldException();

        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } finally {
            cls.getSuperclass();
        }
    }

    /**
     * Checks declared methods, private ones included, from the object's class upward and stops
     * before Object. Returns null when nothing matches; with no paramTypes, only a no-argument
     * method can match.
     */
    private Method findMethod(Object obj, String name, Class<?>... paramTypes) {
        Class cls = obj.getClass();

        while (cls != Object.class) {
            try {
                return cls.getDeclaredMethod(name, paramTypes);
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Returns quietly if the views aren't built or the fragment is detached. templates must hold
     * at least one entry; only the first is loaded, with disk caching off.
     */
    public void showCaptcha(byte[] src, List<byte[]> templates) {
        if (imgTxtLayout==null)return;
        if (getActivity()==null)return;
        imgTxtLayout.setImgBg(src);
        final com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        com.bumptech.glide.Glide.with(getActivity())
                .asBitmap()
                .load(templates.get(0))
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // showLoading hid the template, and it reappears only once its bitmap is
                        // ready. Returning false lets Glide still deliver the bitmap to the
                        // target.
                        imageTemplateLeft.setVisibility(View.VISIBLE);
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageTemplateLeft);
    }

    public void showVerifyFailure() {
        resetLayout();
        imgTxtLayout.showFailure();
        // After showing failure for 400 ms, the spinner goes up and a new challenge is requested.
        imgTxtLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading();
                onRefresh();
            }
        },400);
    }


    private void showLoading() {
        imgTxtLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        imageTemplateLeft.setVisibility(View.INVISIBLE);
    }
    /**
     * The template image stays hidden here; showCaptcha reveals it when its bitmap arrives.
     */
    public void hideLoading() {
        imgTxtLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    @Override
    public void submitCode(String code){
        verifyPresenter.verify(code);

    }
    public void dismissWithDelay() {
        resetLayout();
        imgTxtLayout.showSuccess();

        // The success state stays on screen for 600 ms before the dialog closes.
        imgTxtLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },600);
    }
}
