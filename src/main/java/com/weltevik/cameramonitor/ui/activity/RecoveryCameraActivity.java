/*
 * Shows one camera's details on a fixed satellite map and lets the user send a recovery request
 * for it, then hands the outcome back to the caller as an activity result. The camera id arrives
 * in the intent built by createIntent; initViews reads it and asks the presenter for the camera,
 * whose reply comes back through showCameraInfo to place a marker and fill the text fields. The
 * commit click sends the request, and showRecoveryResult either shows a success tip that closes
 * the screen or re-enables the button. The map view follows the activity's lifecycle callbacks,
 * and aMap, set in initView, must exist before initData registers the map-loaded listener.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.BitmapUtils;
import app.util.DateUtil;
import app.util.DebouncedClickListener;
import app.util.LogUtils;
import app.util.StringUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.databinding.ActivityRecoveryCameraBinding;
import com.weltevik.cameramonitor.mvp.presenter.RecoveryCameraPresenter;

import app.camera.contract.RecoveryCameraView;

public class RecoveryCameraActivity
        extends BaseMvpActivity<RecoveryCameraPresenter, ActivityRecoveryCameraBinding> implements
        RecoveryCameraView {

    /**
     * Success tip kept in a field so the runnable posted in showRecoveryResult can dismiss the
     * same dialog 2000 ms later.
     */
    private QMUITipDialog tipDialog;
    /**
     * Camera id from the launching intent; it is -1 when the extra is absent, and that value is
     * still passed to the presenter.
     */
    private int cameraId;
    /**
     * Last value given to showRecoveryResult; it stays false until a result arrives, and it is
     * what sendRecoveryResult reports, so pressing back before any success returns false.
     */
    private boolean recoveryResult;
    private AMap aMap;

    /**
     * The extra key here must match the one initViews reads, or the camera id falls back to -1.
     */
    public static Intent createIntent(Context context, int cameraId) {
        Intent intent = new Intent(context, RecoveryCameraActivity.class);
        intent.putExtra("KEY_CAMERA_ID", cameraId);
        return intent;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The map view must receive the saved state in onCreate before getMap is called; its other
        // lifecycle calls are forwarded in the overrides at the end.
        binding.mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = binding.mapView.getMap();
        }
        // Every gesture and on-map control is switched off, so the user cannot pan, zoom or
        // rotate; only code moves the map camera.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        binding.topBar.setTitle(getString(R.string.title_recovery_camera));
        binding.layoutContent.setRadius(QMUIDisplayHelper.dp2px(this, 16));
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            cameraId = intent.getIntExtra("KEY_CAMERA_ID", -1);
            presenter.loadCameraInfo(cameraId);
            // The button is enabled whenever an intent exists, even when the id extra was missing
            // and the id is -1.
            binding.btCommit.setEnabled(true);
        } else {
            binding.btCommit.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        // When tiles finish loading, the map animates to the presenter's scope bounds; this and
        // the zoom-12 move in showLocationMarker both move the camera, and whichever runs last
        // decides the final view.
        aMap.setOnMapLoadedListener(this::onMapLoaded);
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // One debounced listener serves the back arrow and the commit button, told apart
                // by view id.
                if (v.getId() == R.id.qmui_topbar_item_left_back) {
                    onBackPressed();
                } else if (v.getId() == R.id.bt_commit) {
                    // The commit button is disabled right after sending so a second request cannot
                    // start; showRecoveryResult re-enables it only on failure.
                    int userId = App.getReserveInfo().getUserId();
                    presenter.recoverCamera(userId, cameraId);
                    binding.btCommit.setEnabled(false);
                }
            }
        };
        binding.topBar.addLeftBackImageButton().setOnClickListener(listener);
        binding.btCommit.setOnClickListener(listener);
    }

    private void onMapLoaded() {
        animateToBounds(presenter.getScopeBounds());
    }

    public void animateToBounds(LatLngBounds latLngBounds) {
        // The bounds are fitted with 20 px of padding over a 500 ms animation, with no callback
        // when it ends.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 20), 500L, null);
    }

    @Override
    protected ActivityRecoveryCameraBinding createBinding() {
        return ActivityRecoveryCameraBinding.inflate(getLayoutInflater());
    }

    @Override
    protected RecoveryCameraPresenter createPresenter() {
        return new RecoveryCameraPresenter();
    }

    @Override
    public void showCameraInfo(CameraListBean.CameraInfo cameraInfo) {
        if (cameraInfo != null) {
            // latLng stays null when either coordinate string is missing or not a number, because
            // parseDouble throws and the exception is only logged; the marker is skipped but the
            // text fields are still filled.
            LatLng latLng = null;
            try {
                double latitude = Double.parseDouble(cameraInfo.getFixupLatitudeVal());
                double longitude = Double.parseDouble(cameraInfo.getFixupLongitudeVal());
                latLng = new LatLng(latitude, longitude);
            } catch (Exception e) {
                LogUtils.error(e, logTag);
            }
            if (latLng != null) {
                showLocationMarker(latLng);
            }
            // Blank values show as "--" instead of an empty field.
            String imei = StringUtils.isBlank(cameraInfo.getImeival()) ? "--" :
                    cameraInfo.getImeival();
            binding.tvImei.setText(imei);
            String electricity = presenter.formatPercent(cameraInfo.getBatteryVal());
            binding.tvBattery.setText(electricity);
            String latitude =
                    StringUtils.isBlank(cameraInfo.getFixupLatitudeVal()) ? "--" :
                            cameraInfo.getFixupLatitudeVal();
            String longitude =
                    StringUtils.isBlank(cameraInfo.getFixupLongitudeVal()) ? "--" :
                            cameraInfo.getFixupLongitudeVal();
            String coordinate = getString(R.string.recovery_camera_coordinate);
            // The format receives longitude first and latitude second, so the string resource's
            // placeholders must follow that order.
            binding.tvCoordinate.setText(String.format(coordinate, longitude, latitude));
            String setTime = DateUtil.formatDateTime(cameraInfo.getSetTime());
            binding.tvSetTime.setText(setTime);
            String planBackTime = DateUtil.formatDateTime(cameraInfo.getPlanBackTime());
            binding.tvPlanBackTime.setText(planBackTime);
        }
    }

    private void showLocationMarker(LatLng latLng) {
        Resources resources = getResources();
        // The icon is decoded and scaled to 30 x 35 dp on each call; on a screen with density 3
        // that is 90 x 105 px.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_map_marker);
        int width = QMUIDisplayHelper.dp2px(this, 30);
        int height = QMUIDisplayHelper.dp2px(this, 35);
        Bitmap resultBitmap = BitmapUtils.scaleBitmap(bitmap, width, height);
        aMap.addMarker(new MarkerOptions().position(latLng).draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(resultBitmap))
                .visible(true));
        // Centres on the camera at zoom 12 at once, without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f));
    }

    @Override
    public void showRecoveryResult(boolean recoveryResult) {
        // Stored before the branch so either outcome is what sendRecoveryResult later reports.
        this.recoveryResult = recoveryResult;
        if (recoveryResult) {
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(getString(R.string.recovery_camera_success))
                    .create();
            tipDialog.setOnDismissListener(this::onTipDismissed);
            tipDialog.show();
            // The tip closes itself after 2000 ms, and its dismiss listener then sets the result
            // and finishes, so a success ends the screen.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 2000);
        } else {
            // A failure shows nothing here; only the commit button comes back so the user can
            // retry.
            binding.btCommit.setEnabled(true);
        }
    }

    /**
     * The result is set before finish so the caller receives it.
     */
    private void onTipDismissed(DialogInterface dialogInterface) {
        sendRecoveryResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Setting the result before handing off to super lets a back press still report the
        // current outcome.
        sendRecoveryResult();
        super.onBackPressed();
    }

    private void sendRecoveryResult() {
        Intent intent = new Intent();
        intent.putExtra("RECOVERY_KEY_RESULT", recoveryResult);
        // The caller receives 3004 as the result code, with the boolean under
        // "RECOVERY_KEY_RESULT".
        setResult(3004, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }
}
