/*
 * Runs the start screen. It sets up interstitial ads, fills the shared theme list and runs
 * LoadDataAsyntask over it, and reveals the camera, gallery and more buttons only when that task
 * finishes. A camera shot (written to a fixed file) or a gallery pick produces a URI string. After
 * an ad closes, that string is sent to MainEditActivity under Constants.TAG_URISELECT. uriSelect
 * is kept in the saved instance state across recreation.
 */
package com.renrenix.animepowerfx.superpowers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.renrenix.animepowerfx.superpowers.asyntask.LoadDataAsyntask;
import com.renrenix.animepowerfx.superpowers.constants.Constants;
import com.renrenix.animepowerfx.superpowers.constants.Untils;
import com.js.admob.InterstitialAdManager;
import com.js.admob.OnInterstitialAdListener;

import company.librate.RateDialog;

import java.io.File;

public class SplashScreenActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout llCamera;
    private LinearLayout llGallery;
    private LinearLayout llMore;
    private ImageView imgBgSplashScreen;
    private RateDialog rateDialog;
    private Untils untils;
    private StoreApplication storeApplication;
    private LoadDataAsyntask loadDataAsyntask;
    /**
     * URI string of the picked or shot picture, handed to the editor.
     */
    private String uriSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Restores the camera target path when the activity was recreated while the camera app was
        // open.
        if (savedInstanceState != null) {
            uriSelect = savedInstanceState.getString(Constants.TAG_URISELECT);
        }
        storeApplication= (StoreApplication) getApplication();
        InterstitialAdManager.getInstance().init(this,getString(R.string.admob_app_id), getString(R.string.abmob_full_id),3);
        // On API 24 and up, installs a VM policy with no checks, so the file URI handed to the
        // camera is not rejected by the default file URI exposure check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        imgBgSplashScreen=findViewById(R.id.imgBgSplashScreen);
        Glide.with(SplashScreenActivity.this).load(R.drawable.bg_img_splash).into(imgBgSplashScreen);
        rateDialog=new RateDialog(this,"",true);
        initView();
        untils=new Untils();
        // Theme entries must be in the shared list before the load task runs over it. The list
        // outlives this activity, so a later start of it replaces the entries instead of adding more.
        storeApplication.themeStickerArrayList.clear();
        storeApplication.themeStickerArrayList.addAll(untils.getListThemeSticker());
        loadDataAsyntask=new LoadDataAsyntask(SplashScreenActivity.this){

            // Buttons appear only after loading completes, so the editor cannot be opened before
            // the sticker data is ready.
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                llCamera.setVisibility(View.VISIBLE);
                llGallery.setVisibility(View.VISIBLE);
                llMore.setVisibility(View.VISIBLE);

            }
        };
        loadDataAsyntask.execute(storeApplication.themeStickerArrayList);


    }

    @SuppressLint("WrongViewCast")
    private void initView() {

        llCamera=findViewById(R.id.llCamera);
        llGallery=findViewById(R.id.llGallery);
        llMore=findViewById(R.id.llMore);
        // Hidden until the load task finishes.
        llCamera.setVisibility(View.GONE);
        llMore.setVisibility(View.GONE);
        llGallery.setVisibility(View.GONE);
        llCamera.setOnClickListener(this);
        llGallery.setOnClickListener(this);
        llMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==llCamera){
            takePhotoCamera();
        }
        else if(v==llGallery){
           takePhotoGallery();
        }
        else if (v==llMore){
            // Opens the address stored in the policy string resource in whatever app handles
            // viewing it.
            Uri uri=Uri.parse(this.getResources().getString(R.string.policy));
            Intent viewIntent  =
                    new Intent(Intent.ACTION_VIEW,uri);
            startActivity(viewIntent);
        }
    }



    private void takePhotoCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same file name every time, so each new shot overwrites the previous one.
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "Pic.jpg");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(photo));
        // Kept so the result handler knows where the photo went. With EXTRA_OUTPUT set, the
        // camera's result intent need not carry the URI. Saved with the instance state, as this
        // activity may be recreated while the camera is in front.
        uriSelect = Uri.fromFile(photo).toString();
        startActivityForResult(cameraIntent, Constants.TAG_REQUESTCODECAMERA);
    }

    private void takePhotoGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // A chooser lets the user pick which app provides the image.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), Constants.TAG_REQUESTCODEGALLERY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(Constants.TAG_URISELECT, uriSelect);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branch ignores data and uses the path stored before launch; cancelled results
        // (not RESULT_OK) launch nothing.
        if (requestCode == Constants.TAG_REQUESTCODECAMERA && resultCode == Activity.RESULT_OK) {
            startActivity(uriSelect);
        } else if (requestCode == Constants.TAG_REQUESTCODEGALLERY && resultCode == Activity.RESULT_OK) {
            // For a gallery pick the returned intent carries the content URI.
            uriSelect = data.getData().toString();
          startActivity(uriSelect);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overload taking a URI string: shows an interstitial, then starts the editor with the URI
     * once the ad is closed.
     */
    public void startActivity(final String uri){
        InterstitialAdManager.getInstance().showAd(true, new OnInterstitialAdListener() {
            @Override
            public void onAdClosed() {
                final Intent intent=new Intent(SplashScreenActivity.this, MainEditActivity.class);
                intent.putExtra(Constants.TAG_URISELECT,uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back shows the rating dialog until RateDialog reports it as rated; only then does back
        // leave the screen.
        if(rateDialog.isRate() == false){
            rateDialog.show();
        }else{
            super.onBackPressed();
        }
    }


}
