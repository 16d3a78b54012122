/*
 * Records a camera installation: it takes a route, a setup point and a camera id from the
 * launching intent and shows them on a fixed satellite map. It then collects a camera number, a
 * planned recovery date and one photo, and sends them through the presenter. initView creates the
 * map and sets aMap, which initData then needs for its load listener; initViews parses the extras
 * and asks the presenter for camera info. One debounced listener handles every control and both
 * date-sheet buttons. The presenter answers through showCameraInfo and showSetupResult, and the
 * result flag goes back to the caller with code 3002.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.BitmapUtils;
import app.util.DebouncedClickListener;
import app.util.DateUtil;
import app.util.GeoUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.ImageLoader;

import dialog.BottomSheetBuilder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.request.RequestSetupCameraBean;
import com.weltevik.cameramonitor.databinding.ActivitySetupCameraBinding;
import com.weltevik.cameramonitor.mvp.presenter.SetupCameraPresenter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import top.defaults.view.DateTimePickerView;

import engine.PictureImageEngine;

import app.camera.contract.SetupCameraView;

public class SetupCameraActivity extends BaseMvpActivity<SetupCameraPresenter, ActivitySetupCameraBinding>
        implements SetupCameraView {
    /**
     * Obtained once in initView from the map view; every map call here goes through it, so it must
     * be set before initData registers the load listener.
     */
    private AMap aMap;
    /**
     * Compressed path of the chosen photo; blank or null means no photo, which blocks submit. The
     * remove tile sets it back to null.
     */
    private String imagePath;
    /**
     * Taken from the intent, or -1 when the extra is absent; it is sent to the server as a string.
     */
    private int cameraId;
    /**
     * Parsed from the route JSON and left null when that extra is blank; the route is drawn,
     * switchable and uploadable only with at least two points.
     */
    private List<LatLng> routePoints;
    /**
     * Whether the route goes into the upload; the switch can only turn it on when at least two
     * route points exist.
     */
    private boolean routeEnabled = false;
    /**
     * Parsed from the lat/lng extra; Gson gives null for a null string, so it is null when the
     * extra is missing.
     */
    private LatLng setupLatLng;

    /**
     * The date sheet and its views are built on the first showDatePicker call and reused after
     * that.
     */
    private QMUIBottomSheet bottomSheet;
    private TextView confirmButton;
    private TextView cancelButton;
    private DateTimePickerView dateTimePicker;
    /**
     * Last date reported by the picker; it stays null until the picker reports a change, and it
     * reaches the field only on confirm.
     */
    private Date selectedDate;

    /**
     * Last outcome from showSetupResult and the flag returned to the caller; false until an upload
     * succeeds, so backing out early returns false.
     */
    private boolean setupSuccess;

    private QMUITipDialog tipDialog;

    /**
     * Created in initData and attached to every clickable view, including the date-sheet buttons,
     * so showDatePicker relies on initData having run.
     */
    private DebouncedClickListener clickListener;

    /**
     * Decodes the drawable and scales it to 40 by 47 dp before adding a fixed marker; on a density
     * of 2 that is 80 by 94 pixels.
     */
    private void addMarker(LatLng latLng, int resId){
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        Bitmap scaleBitmap = BitmapUtils.scaleBitmap(bitmap,
                QMUIDisplayHelper.dp2px(this, 40),
                QMUIDisplayHelper.dp2px(this, 47));
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .draggable(false).icon(BitmapDescriptorFactory.fromBitmap(scaleBitmap))
                .visible(true);
        aMap.addMarker(markerOption);
    }

    /**
     * noImage true shows only the "take photo" tile (imageView1); false hides it and shows the
     * preview (imageView2) together with imageView3. The tile's label goes with the tile.
     */
    private void setImageVisible(boolean noImage){
        findViewById(R.id.photo_label).setVisibility(noImage ? View.VISIBLE : View.GONE);
        if(noImage){
            binding.imageView1.setVisibility(View.VISIBLE);
            binding.imageView2.setVisibility(View.GONE);
            binding.imageView3.setVisibility(View.GONE);
        }else{
            binding.imageView1.setVisibility(View.GONE);
            binding.imageView2.setVisibility(View.VISIBLE);
            binding.imageView3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the image picker for one image, with the camera, crop and compression turned on; the
     * callback takes the first item's compressed path.
     */
    private void openCamera() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.createInstance())
                .maxSelectNum( 1)// 最大图片选择数量
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(false)
                .rotateEnabled(false)
                .isCamera(true)
                .isZoomAnim(true)
                .setCameraImageFormat(".jpg")
                .isCompress(true)
                .isEnableCrop(true)
                .freeStyleCropMode(1)
                .showCropFrame(true)// 是否显示裁剪框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LogUtils.info("TAG", " chooseCameraPhoto : ", result.get(0).toString());
                        // 图片路径
                        imagePath = result.get(0).getCompressPath();
                        // With a path, the preview loads and the tiles switch to preview mode;
                        // with a blank path, the tiles stay as they are and an error toast shows.
                        if (StringUtils.isNotBlank(imagePath)) {
                            ImageLoader.with(SetupCameraActivity.this)
                                    .load(imagePath)
                                    .into(binding.imageView2);
                            setImageVisible(false);
                        } else {
                            showToast(getString(R.string.picture_error));
                        }
                    }

                    // Cancelling leaves the current photo and tiles unchanged.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Moves the camera, then overlays the route. When the presenter returns bounds, the camera
     * fits them with 20 px padding over 500 ms. Otherwise it zooms to level 15 on the setup point,
     * adding its marker, or on the last known location. If both of these are null, the camera does
     * not move.
     */
    private void drawRoute() {
        LatLngBounds bounds = presenter.calculateBounds(routePoints);

        if (bounds != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20), 500, null);
        } else {
            LogUtils.info(logTag, "drawRoutePaths App.getMyLocation(): ", App.getCurrentLocation() == null,
                    "  App.getCenterLocation(): ", App.getLastLocation()==null, "  mSetupLatLng: ", setupLatLng==null);
            LatLng latLng = null;
            // The setup-point marker is added only in this branch, so it is not drawn when route
            // bounds exist.
            if(null != setupLatLng) {//设置时，
                latLng = setupLatLng;
                addMarker(latLng, R.drawable.icon_marker_location);
            }else{
                latLng = App.getLastLocation();
            }

            if(null != latLng) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15), 500, null);
            }
        }

        // A single point makes no line, so start and end markers and the polyline need at least
        // two points.
        if (routePoints != null && routePoints.size() > 1) {
            LatLng first = routePoints.get(0);
            LatLng end = routePoints.get(routePoints.size() - 1);
            addMarker(first, R.drawable.icon_route_start);
            addMarker(end, R.drawable.icon_route_end);
            PolylineOptions polylineOptions = new PolylineOptions();
            int startColor = ContextCompat.getColor(this, R.color.color4);
            int endColor = ContextCompat.getColor(this, R.color.color5);
            // With gradient on, the line shades from color4 at the start to color5 at the end.
            polylineOptions.colorValues(Arrays.asList(startColor, endColor));
            polylineOptions.addAll(routePoints);
            polylineOptions.useGradient(true);
            aMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Runs when the success tip closes, whether through the 2-second timer or otherwise. The
     * result is set before finish so the caller receives setupSuccess.
     */
    private void onTipDismissed(DialogInterface dialog){
       saveResult();
       finish();
    }

     /**
      * Route drawing waits for the map's load callback that initData registers.
      */
     private void onMapLoaded(){
         drawRoute();
     }

     /**
      * Only stores the date; the field changes when the confirm button is pressed.
      */
     private void onDateChanged(Calendar calendar){
         selectedDate = calendar.getTime();
     }
    /**
     * Puts the three extras that initViews reads. routeJson is a JSON list of LatLng and
     * latLngJson is a single LatLng, both parsed with Gson.
     */
    public static Intent newIntent(Context context, String routeJson, String latLngJson, int cameraId) {
        Intent intent = new Intent(context, SetupCameraActivity.class);
        intent.putExtra("KEY_RECORD", routeJson);
        intent.putExtra("KEY_LATLNG",latLngJson );
        intent.putExtra("KEY_CAMERA_ID", cameraId);
        return intent;
    }

    /**
     * Returns result code 3002 with setupSuccess under SETUP_KEY_RESULT; back presses and the
     * tip's dismissal both call it.
     */
    private void saveResult(){
        Intent data = new Intent();
        data.putExtra("SETUP_KEY_RESULT", setupSuccess);
        setResult(3002,data);
    }

    private void showDatePicker() {
        if (bottomSheet == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_layout_2, null);
            confirmButton = view.findViewById(R.id.confirm_button);
            cancelButton = view.findViewById(R.id.cancel_button);
            dateTimePicker = view.findViewById(R.id.date_time_picker_view);
            // Because the sheet is reused, the start date stays fixed at the moment of first
            // build.
            dateTimePicker.setStartDate(Calendar.getInstance());
            dateTimePicker.setOnSelectedDateChangedListener(date -> onDateChanged(date));
            confirmButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);

            bottomSheet = new BottomSheetBuilder(this)
                    .setContentView(view)
                    .setAddCancelBtn(false)
                    .build();
            // Touching outside does not close the sheet, so it closes only through its confirm and
            // cancel buttons.
            bottomSheet.setCanceledOnTouchOutside(false);
        }

        if (!bottomSheet.isShowing()) {
            bottomSheet.show();
        }
    }

    @Override
    protected ActivitySetupCameraBinding createBinding() {
        return ActivitySetupCameraBinding.inflate(getLayoutInflater());
    }

    @Override
    protected SetupCameraPresenter createPresenter() {
        return new SetupCameraPresenter();
    }


    @Override
    public void showSetupResult(boolean success) {
        setupSuccess = success;
        if(success) {
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(getString(R.string.setup_camera_success))
                    .create();
            tipDialog.setOnDismissListener((dialog)-> onTipDismissed(dialog));
            tipDialog.show();
            // The delayed dismissal is posted on the window's decor view.
            getWindow().getDecorView()
                    .postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         tipDialog.dismiss();
                                     }
                                 }, 2000);
        }else{
            binding.button.setEnabled(true);
        }
    }

    @Override
    public void showCameraInfo(CameraListBean.CameraInfo cameraInfo) {
        // A known camera number is shown as a hint in an empty, disabled field; submit uses the
        // hint when the text is blank. A null info leaves the field editable.
        if(cameraInfo != null){
            EditText edit = binding.editItem1.getEdit();
            edit.setText("");
            edit.setHint(cameraInfo.getImeival());
            edit.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        saveResult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view needs the host's lifecycle calls forwarded, as here and in onPause,
        // onResume and onSaveInstanceState.
        binding.mapView.onDestroy();
    }

    // Activity的方法，不要改动
    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    // Activity的方法，不要改动
    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    // Activity的方法，不要改动
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            String routeJson = intent.getStringExtra("KEY_RECORD");
            String latLngJson = intent.getStringExtra("KEY_LATLNG");
            cameraId = intent.getIntExtra("KEY_CAMERA_ID", -1);
            LogUtils.info(logTag, " initData record: ", routeJson, "  latlng: ", latLngJson, "  mCameraId: ", cameraId);
            if (StringUtils.isNotBlank(routeJson)) {
                routePoints = new Gson().fromJson(routeJson, new TypeToken<List<LatLng>>() {}.getType());
            }
            setupLatLng = new Gson().fromJson(latLngJson, LatLng.class);
            presenter.loadCameraInfo(cameraId);
        }
    }

    @Override
    protected void initData() {
        // Register the load callback before anything is drawn, since drawRoute runs only from it.
        aMap.setOnMapLoadedListener(()->onMapLoaded());

        clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.plainImageView) {
                    // The switch toggles only with at least two points; otherwise it is forced off
                    // and a toast explains that no route is available.
                    if (routePoints != null && routePoints.size() > 1) {
                        routeEnabled = !routeEnabled;
                        binding.plainImageView.setImageResource(routeEnabled ? R.drawable.icon_route_switch_on : R.drawable.icon_route_switch_off);
                    } else {
                        routeEnabled = false;
                        binding.plainImageView.setImageResource(R.drawable.icon_route_switch_off);
                        showToast("未获得您的行动轨迹，无法上传！");
                    }
                }
                if (id == R.id.qmui_topbar_item_left_back) {
                    onBackPressed();
                }

                // The shared edit-text id is checked against the edit_2 tag, so only the plan-date
                // field opens the picker.
                if (id == R.id.edit_item_edittext) {
                    if ((Integer) v.getTag() == R.id.edit_2) {
                        showDatePicker();
                    }
                }
                if (id == R.id.imageView_1) {
                    openCamera();
                }
                if(id == R.id.imageView_3){
                    imagePath = null;
                    setImageVisible(true);
                }
                // Checks the camera number (text, then hint), then the date, then the photo. The
                // first one missing shows a toast and returns without uploading.
                if (id == R.id.button) {

                    String imeiVal = binding.editItem1.getEditText();
                    String planBackTime = binding.editItem2.getEditText();

                    if (StringUtils.isBlank(imeiVal)) {
                        imeiVal = binding.editItem1.getEdit().getHint().toString();
                        if (StringUtils.isBlank(imeiVal)) {
                            showToast("您还未填写相机编号！");
                            return;
                        }
                    }

                    if (StringUtils.isBlank(planBackTime)) {
                        showToast("您还未选择计划回收日期！");
                        return;
                    }
                    if (StringUtils.isBlank(imagePath)) {
                        showToast("请先拍摄一张相机图片！");
                        return;
                    }
                    RequestSetupCameraBean requestSetupCameraBean = new RequestSetupCameraBean();
                    requestSetupCameraBean.setCameraId(String.valueOf(cameraId));
                    requestSetupCameraBean.setImeiVal(imeiVal);
                    requestSetupCameraBean.setReserveId(App.getReserveInfo().getReserveId());
                    requestSetupCameraBean.setUserId(App.getReserveInfo().getUserId());
                    requestSetupCameraBean.setPlanBackTime(planBackTime);
                    requestSetupCameraBean.setFileType("jpg");
                    // The photo travels inline as Base64, marked jpg to match the picker's camera
                    // format.
                    String imageBase64 = BitmapUtils.imageFileToBase64(imagePath);
                    requestSetupCameraBean.setImageFile(imageBase64);
                    // This call replaces the earlier plan time, so the server gets the picked date
                    // followed by " 00:00:00".
                    requestSetupCameraBean.setPlanBackTime(planBackTime + " 00:00:00");
                    // Without a setup point no position is sent, and the server refuses the setup.
                    if (setupLatLng != null) {
                        requestSetupCameraBean.setFixupLatitudeVal(String.valueOf(setupLatLng.latitude));
                        requestSetupCameraBean.setFixupLongitudeVal(String.valueOf(setupLatLng.longitude));
                    }
                    // The route goes in only when switched on with at least two points; otherwise
                    // journey is "[]", never null or blank.
                    String geoJsonString = null;
                    if (routeEnabled && routePoints != null && routePoints.size() > 1) {
                        geoJsonString = GeoUtils.latLngsToString(routePoints);
                    }
                    if (StringUtils.isBlank(geoJsonString)) {
                        geoJsonString = "[]";
                    }
                    requestSetupCameraBean.setJourney(geoJsonString);
                    presenter.uploadSetupCamera(requestSetupCameraBean);
                    // The button stays disabled until showSetupResult(false) enables it again; on
                    // success it stays disabled while the screen finishes.
                    binding.button.setEnabled(false);
                }
                // 确定
                if (id == R.id.confirm_button) {
                    bottomSheet.dismiss();
                    // Confirming without a picker change leaves the field as it was.
                    if (selectedDate != null) {
                        binding.editItem2.setEditText(DateUtil.format(selectedDate));
                    }
                }
                // 取消
                if (id == R.id.cancel_button) {
                    bottomSheet.dismiss();
                }
            }
        };
        binding.plainImageView.setOnClickListener(clickListener);
        binding.topBar.addLeftBackImageButton().setOnClickListener(clickListener);
        binding.editItem2.setViewId(R.id.edit_2);
        binding.editItem2.setEditClickListener(clickListener, R.id.edit_2);
        binding.imageView1.setOnClickListener(clickListener);
        binding.imageView3.setOnClickListener(clickListener);
        binding.button.setOnClickListener(clickListener);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.topBar.setTitle(R.string.activity_title_setup_camera);
        // The map view must receive onCreate with the saved state before getMap is called.
        binding.mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = binding.mapView.getMap();
        }
        // All gestures and controls are off, so the map is display-only and moves only through
        // drawRoute's camera updates.
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setScaleControlsEnabled(false);
        settings.setScrollGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);

        binding.frameLayout.setRadius(QMUIDisplayHelper.dp2px(this, 16));
        binding.plainImageView.setImageResource(R.drawable.icon_route_switch_off);

        // Start with only the take-photo tile visible.
        setImageVisible(true);
    }
    @Override
    public boolean isImmersive() {
        return true;
    }
}
